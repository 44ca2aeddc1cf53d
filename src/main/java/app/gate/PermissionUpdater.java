package app.gate;

import android.Manifest;

import app.wifi.DeviceUtils;

/** MagicOS: approximate location means coarse granted without fine (DeviceInfoTask 12, 15). */
public final class PermissionUpdater {
    public static void refresh() {
        ApproxPermissionState.granted = DeviceUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !DeviceUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
