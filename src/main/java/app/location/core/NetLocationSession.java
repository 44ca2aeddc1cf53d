package app.location.core;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;

/**
 * Network location session (LocationDispatcher types other than 0 and 1): the shared last
 * network fix.
 */
public final class NetLocationSession extends LocationSessionBase {
    public static final Object staticLock = new Object();
    public static AMapLocation lastLocation;
    public static long lastLocationTime;
    public static volatile AMapLocation cachedGeoLocation;

    public NetLocationSession(Context context, Handler handler) {
        super(context, handler);
    }
}
