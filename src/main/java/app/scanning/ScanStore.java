package app.scanning;

import wifi.AccessPoint;

/** The latest Wi-Fi scan: the connected or strongest access point it saw. */
public class ScanStore {
    public static final ScanStore instance = new ScanStore();

    private volatile AccessPoint latest;

    public void update(AccessPoint accessPoint) {
        latest = accessPoint;
    }

    /** The latest access point, or null before any scan. */
    public AccessPoint latest() {
        return latest;
    }
}
