package app.aps;

import app.wifi.WifiScanner;

/** The AMap location service core; its Wi-Fi receiver (EventReceiver kind 4) updates wifiScanner. */
public class ApsService {
    public WifiScanner wifiScanner;
}
