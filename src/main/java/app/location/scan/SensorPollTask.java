/*
 * Reads the passive provider's last known fix once. If there is one, it converts the fix and
 * passes it to the state's passive listeners.
 */
package app.location.scan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.context.AppContext;

/** Hands the passive provider's last known fix to a SensorState's passive listeners. */
public final class SensorPollTask implements Runnable {
    public final SensorState state;

    public SensorPollTask(SensorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        try {
            LocationManager manager = (LocationManager) ((Context) AppContext.context).getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (last != null) {
                state.onPassiveLocation(SensorDelegate.toAmapLocation(last));
            }
        } catch (SecurityException ignored) {
        }
    }
}
