package app.location.core;

import com.amap.api.location.AMapLocation;

/**
 * Holds at most one fix that is waiting for delivery (e.g. for its address). peek returns the
 * held entry; take removes it only if it is still the held one.
 */
public final class LocationCache {
    public AMapLocation location;
    private LocationCache held;

    public synchronized void put(AMapLocation location) {
        LocationCache entry = new LocationCache();
        entry.location = location;
        held = entry;
    }

    public synchronized LocationCache peek() {
        return held;
    }

    public synchronized boolean take(LocationCache entry) {
        if (entry == null || entry != held) {
            return false;
        }
        held = null;
        return true;
    }

    public synchronized void clear() {
        held = null;
    }
}
