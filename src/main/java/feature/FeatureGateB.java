package feature;

import android.os.Build;

/** MagicOS approximate location (Android 12 and later). */
public final class FeatureGateB {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
