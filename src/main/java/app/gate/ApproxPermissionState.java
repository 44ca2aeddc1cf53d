package app.gate;

/** EMUI approximate-location permission state, refreshed by DeviceInfoTask 8 and 13. */
public final class ApproxPermissionState {
    public static volatile boolean granted;

    public static boolean shouldCheck() {
        return platform.FileUtils.isOsC() && feature.FeatureGateC.isEnabled();
    }
}
