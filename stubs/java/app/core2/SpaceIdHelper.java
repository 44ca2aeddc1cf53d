// Stand-in for the Xiaomi push SDK's user-space id helper (multi-user space of the process).
package app.core2;

public final class SpaceIdHelper {
    public static String key = "space_id";

    /** The Android user id of this process. */
    public static int getSpaceId() {
        return android.os.Process.myUid() / 100000;
    }
}
