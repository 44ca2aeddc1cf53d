/*
 * Decides whether the approximate-location check applies; it needs both a manufacturer match and
 * API level 29 or higher.
 */
package app.gate;

import android.os.Build;

/** Huawei approximate-location permission state, refreshed by DeviceInfoTask 9 and 14. */
public final class ApproxLocationState {
    /**
     * The field is volatile, so a write made on one thread is seen by reads on other threads.
     */
    public static volatile boolean granted;

    public static boolean isSupported() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean shouldCheck() {
        return isSupported() && isEnabled();
    }
}
