/*
 * Passes each Android location update to the stored LocationTracker through
 * LocationTracker.handleLocation; the other listener callbacks have no effect.
 */
package app.location.core;

import app.tracker.LocationTracker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationForwarder implements LocationListener {

    public LocationTracker callback;

    public LocationForwarder(LocationTracker cb) {
        this.callback = cb;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null callback drops the update, and any Throwable from the tracker is caught here so
        // it never reaches the code that called the listener.
        try {
            LocationTracker cb = this.callback;
            if (cb != null) {
                LocationTracker.handleLocation(cb, location);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
        "gps".equalsIgnoreCase(provider);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle bundle) {
    }
}
