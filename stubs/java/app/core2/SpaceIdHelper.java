// Stand-in for the Xiaomi push SDK's user-space id helper (multi-user space of the process).
package app.core2;

public final class SpaceIdHelper {
    public static String key = "space_id";

    /** The Android user id of this process. */
    public static int getSpaceId() {
        return android.os.Process.myUid() / 100000;
    }

    /** The active network is Wi-Fi (XMPushService's network jobs). */
    public static boolean isWifi(android.content.Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
