package state;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

/**
 * Position smoother for consecutive fixes: a simple Kalman filter on latitude and longitude whose
 * variance is the fix accuracy squared and grows with the time since the last fix (3 m/s).
 */
public final class StateTracker {
    private static final double METERS_PER_DEGREE = 111320.0;
    private double lat;
    private double lon;
    private double variance = -1;
    private long time;

    public synchronized void reset() {
        variance = -1;
        time = 0;
    }

    /** Returns the fix with its position smoothed (the same object, changed in place). */
    public synchronized AMapLocation smooth(AMapLocation location) {
        filter(location);
        return location;
    }

    public synchronized AMapLocationServer smoothServer(AMapLocationServer location) {
        filter(location);
        return location;
    }

    private void filter(AMapLocation location) {
        if (location == null) {
            return;
        }
        float accuracy = location.getAccuracy() < 1.0f ? 1.0f : location.getAccuracy();
        double measured = (double) accuracy * accuracy;
        long now = location.getTime();
        if (variance < 0 || now < time) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            variance = measured;
            time = now;
            return;
        }
        double seconds = (now - time) / 1000.0;
        variance += seconds * 9.0;
        double gain = variance / (variance + measured);
        lat += gain * (location.getLatitude() - lat);
        lon += gain * (location.getLongitude() - lon);
        variance = (1 - gain) * variance;
        time = now;
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy((float) Math.sqrt(variance));
    }
}
