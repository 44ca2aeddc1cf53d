package scan;

/** One result of a nearby-device scan; WifiScan is the beacon kind the request sends. */
public class ScanRecord {
    /** elapsedRealtime of the scan, in milliseconds. */
    public long scanElapsedTime;
    public int rssi;
    /** The device address as a 48-bit number. */
    public long mac;
}
