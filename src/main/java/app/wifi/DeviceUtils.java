/*
 * Gets system services through the application context held in AppContext.context, checks runtime
 * permissions, turns connection info and scan results into AccessPoint records, and hands out one
 * lazily built background executor. The Wi-Fi manager and executor are created on first use and
 * then reused, while telephonyManager is a public field that callers set and getDeviceStatus
 * reads. Failures come back as false, -1, null or an empty list rather than as exceptions.
 */
package app.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import app.context.AppContext;
import wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * System services and permission checks for the signal collectors.
 */
public final class DeviceUtils {
    public static volatile TelephonyManager telephonyManager;
    private static volatile WifiManager wifiManager;

    /**
     * Double-checked locking on the class; the volatile field makes the instance built inside the
     * lock visible to threads that skip it.
     */
    public static WifiManager getWifiManager() {
        if (wifiManager == null) {
            synchronized (DeviceUtils.class) {
                if (wifiManager == null) {
                    wifiManager = (WifiManager) ((Context) AppContext.context).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                }
            }
        }
        return wifiManager;
    }

    public static android.location.LocationManager getLocationManager() {
        return (android.location.LocationManager) ((Context) AppContext.context).getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean hasPermission(String permission) {
        // Any throwable counts as not granted, including the NullPointerException thrown when
        // AppContext.context is not yet set.
        try {
            return ((Context) AppContext.context).checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    /** SIM state of the default SIM, or -1 without a telephony manager. */
    public static int getDeviceStatus() {
        // Reads the volatile field once into a local, so a concurrent reset cannot null it between
        // the check and getSimState.
        TelephonyManager manager = telephonyManager;
        try {
            return manager != null ? manager.getSimState() : -1;
        } catch (Throwable t) {
            return -1;
        }
    }

    /** The connected access point, or null when not connected. */
    public static AccessPoint toAccessPoint(WifiInfo info) {
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        long mac = AccessPoint.parseMac(info.getBSSID());
        // A zero result from parseMac rejects the access point, so a BSSID that does not parse
        // yields no record.
        if (mac == 0L) {
            return null;
        }
        AccessPoint accessPoint = new AccessPoint();
        accessPoint.mac = mac;
        accessPoint.key = info.getBSSID();
        String ssid = info.getSSID();
        // WifiInfo quotes UTF-8 SSIDs, so "\"Home\"" becomes Home; the length check keeps a lone
        // quote character from matching both ends and being cut to an empty string.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        accessPoint.ssid = ssid;
        accessPoint.rssi = info.getRssi();
        accessPoint.frequency = info.getFrequency();
        // The connected AP is stamped now, in elapsedRealtime milliseconds.
        accessPoint.timestamp = SystemClock.elapsedRealtime();
        return accessPoint;
    }

    public static List<AccessPoint> toAccessPoints(List<ScanResult> results) {
        ArrayList<AccessPoint> list = new ArrayList<>();
        // A null list gives an empty list, so callers never see null.
        if (results == null) {
            return list;
        }
        for (ScanResult result : results) {
            long mac = AccessPoint.parseMac(result.BSSID);
            if (mac == 0L) {
                continue;
            }
            AccessPoint accessPoint = new AccessPoint();
            accessPoint.mac = mac;
            accessPoint.key = result.BSSID;
            accessPoint.ssid = result.SSID;
            accessPoint.rssi = result.level;
            accessPoint.frequency = result.frequency;
            // ScanResult.timestamp is microseconds since boot; dividing by 1000 puts it on the
            // same millisecond elapsedRealtime base as toAccessPoint.
            accessPoint.timestamp = result.timestamp / 1000L;
            list.add(accessPoint);
        }
        return list;
    }

    private static volatile java.util.concurrent.ThreadPoolExecutor executor;

    /** One background thread for scan-result work (EventReceiver kind 7), started on first use. */
    public static synchronized java.util.concurrent.Executor getExecutor() {
        if (executor == null) {
            // One thread and an unbounded queue, so tasks run one at a time in submission order;
            // with core timeout allowed the thread exits after 30 seconds idle and is started
            // again by the next task.
            executor = new java.util.concurrent.ThreadPoolExecutor(1, 1, 30L, java.util.concurrent.TimeUnit.SECONDS,
                    new java.util.concurrent.LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
