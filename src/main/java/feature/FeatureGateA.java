package feature;

import android.os.Build;

/** HarmonyOS approximate location (Android 12 and later). */
public final class FeatureGateA {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
