package app.gate;

import android.Manifest;

import app.wifi.DeviceUtils;

/** HarmonyOS: approximate location means coarse granted without fine (DeviceInfoTask 10, 11). */
public final class PermissionRefresher {
    public static void refresh() {
        ApproxLocationState.granted = DeviceUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !DeviceUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
