package app.location.core;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import state.StateTracker;

/**
 * State shared by the GPS and network location sessions that LocationDispatcher (types 1 and 2)
 * drives. Delivery, reverse-geo marking and GCJ-02 conversion follow FusionLocationManager's
 * rules under this session's option.
 */
public abstract class LocationSessionBase {
    public final Context context;
    public final Handler handler;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public final Object monitor = new Object();
    public final Object geoLock = new Object();
    public final Object cacheLock = new Object();
    public final LocationCache locationCache = new LocationCache();
    public final StateTracker locationSmoother = new StateTracker();
    public AMapLocation lastGeoLocation;
    public int mockCount;
    public int satelliteCount;
    public int validFixCount;
    private final FusionLocationManager rules;

    protected LocationSessionBase(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.rules = new FusionLocationManager(context, handler, null);
    }

    private FusionLocationManager rules() {
        rules.option = option;
        return rules;
    }

    /** Posts the fix to the handler as message 23. */
    public void dispatchLocation(AMapLocation location) {
        rules().dispatchLocation(location);
    }

    /** Posts the coordinates as message 24 for reverse geocoding. */
    public void notifyLocationChanged(AMapLocation location) {
        rules().notifyLocationChanged(location);
    }

    public void markReverseGeo(AMapLocation location, AMapLocation geoLocation) {
        rules().markReverseGeo(location, geoLocation);
    }

    /** Converts the fix to GCJ-02 when the option asks for offset. */
    public void processLocation(AMapLocation location) {
        rules().convertToGcj02(location);
    }
}
