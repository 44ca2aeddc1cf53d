package app.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Wi-Fi state of the AMap location service core. */
public class WifiScanner {
    /** Elapsed realtime of the last scan results taken; shared by all scanners. */
    public static volatile long lastScanTime;
    public WifiManager manager;
    public volatile boolean wifiStateChanged;
    /** Cached connection info; null after a network state change. */
    public volatile WifiInfo connectionInfo;
}
