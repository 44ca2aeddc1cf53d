// Stand-in for the Xiaomi push SDK's privacy-restriction check; the stand-in is always restricted.
package app.core2;

public final class PermissionHelper {
    public static boolean isRestricted() {
        return true;
    }
}
