/*
 * Forwards system location callbacks to a SensorState. Fixes are converted into the location bean
 * and handed to onLocation, and provider switches go to onProvider with an enabled flag.
 */
package app.location.scan;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.amap.location.support.bean.location.AmapLocation;

/** System location listener of a SensorState: fixes go to its location callbacks. */
public final class SensorDelegate implements LocationListener {
    public final SensorState state;

    public SensorDelegate(SensorState state) {
        this.state = state;
    }

    public static AmapLocation toAmapLocation(Location location) {
        AmapLocation result = new AmapLocation(location.getProvider(), 1, 0);
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setAltitude(location.getAltitude());
        result.setSpeed(location.getSpeed());
        result.setBearing(location.getBearing());
        result.setAccuracy(location.getAccuracy());
        result.setLocationUtcTime(location.getTime());
        // Elapsed-realtime nanoseconds become milliseconds, so 5,000,000,000 ns gives a tick time
        // of 5000. The UTC time above stays in epoch milliseconds.
        result.setLocationTickTime(location.getElapsedRealtimeNanos() / 1000000L);
        return result;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored rather than converted.
        if (location != null) {
            state.onLocation(toAmapLocation(location));
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        state.onProvider(provider, true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        state.onProvider(provider, false);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
