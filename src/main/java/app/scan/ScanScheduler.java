package app.scan;

// Wi-Fi scan schedule of the network locator: the interval between scans in ms.
public final class ScanScheduler {

    public volatile int interval = 10000;
}
