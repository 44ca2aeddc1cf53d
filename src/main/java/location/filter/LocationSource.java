/*
 * Holds one listener and a started flag. start and stop call onStart or onStop only when the state
 * actually changes, so repeated calls do nothing extra.
 */
package location.filter;

import app.location.control.LocationProvider;

import callback.LocationCallback;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationSource implements LocationProvider {
    public LocationListener2 listener;
    public boolean started;
    public int type;

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Locations passed in while no listener is set are dropped.
     */
    public final void dispatch(AmapLocation loc) {
        LocationCallback l = this.listener;
        if (l != null) {
            l.onLocationChanged(loc);
        }
    }

    public final void start() {
        if (!this.started) {
            this.onStart();
        }
        this.started = true;
    }

    public final void stop() {
        if (this.started) {
            this.onStop();
        }
        this.started = false;
    }
}
