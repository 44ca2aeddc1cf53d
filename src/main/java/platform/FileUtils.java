package platform;

import android.os.Build;

/** Which vendor system the device runs, for the approximate-location permission checks. */
public final class FileUtils {
    private static Boolean harmony;

    /** HarmonyOS (a Huawei device whose OS brand reports "harmony"). */
    public static synchronized boolean isOsA() {
        if (harmony == null) {
            boolean result = false;
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object brand = buildEx.getMethod("getOsBrand").invoke(null);
                result = "harmony".equalsIgnoreCase(String.valueOf(brand));
            } catch (Throwable ignored) {
            }
            harmony = result;
        }
        return harmony;
    }

    /** Honor MagicOS. */
    public static boolean isOsB() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Huawei EMUI. */
    public static boolean isOsC() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !isOsA();
    }
}
