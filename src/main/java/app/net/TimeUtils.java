package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network helpers. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** True when an active network is connected; false also when the state cannot be read. */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The fix time, or now when they differ by more than tolerance ms. */
    public static long correctTime(long time, long now, long tolerance) {
        return Math.abs(now - time) > tolerance ? now : time;
    }

    /** The update interval in ms that a tracker's config holds (a Number), 1000 ms otherwise. */
    public static long intervalOf(Object config) {
        return config instanceof Number ? ((Number) config).longValue() : 1000L;
    }
}
