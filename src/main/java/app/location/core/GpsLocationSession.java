package app.location.core;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;

/**
 * GPS location session (LocationDispatcher type 1): the shared last GPS fix and the time to the
 * first fix, reported once.
 */
public final class GpsLocationSession extends LocationSessionBase {
    public static final Object staticLock = new Object();
    public static AMapLocation lastLocation;
    public static long lastLocationTime;
    public static volatile AMapLocation cachedGeoLocation;
    public final long startElapsedTime = SystemClock.elapsedRealtime();
    public boolean firstFixReported;
    public long lastFixElapsedTime;
    public long timeSinceLastFix;
    public float distanceFromLast;
    public AMapLocation staleLocation;
    public boolean stale;
    public int staleCount;

    public GpsLocationSession(Context context, Handler handler) {
        super(context, handler);
    }
}
