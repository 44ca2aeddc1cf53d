package callback;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * Receives system location fixes and provider changes. name tags the listener (may be null).
 */
public abstract class LocationCallback {
    public final String name;
    /** Requested update interval (ms) and distance (m) of a location listener. */
    public long minTime;
    public double minDistance;

    /** An untagged listener (name null). */
    public LocationCallback() {
        this(null);
    }

    public LocationCallback(String name) {
        this.name = name;
    }

    public abstract void onLocationChanged(AmapLocation location);

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(int status, String provider) {
    }
}
