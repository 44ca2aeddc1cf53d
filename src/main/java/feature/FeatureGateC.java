package feature;

import android.os.Build;

/** EMUI approximate location permission (Android 10 and later). */
public final class FeatureGateC {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
