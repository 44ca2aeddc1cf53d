package locate;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * History of the GNSS fixes the provider dispatched: the last one, and the recent ones that
 * network requests carry along.
 */
public final class LocationService {
    private static final LocationService INSTANCE = new LocationService();
    private static final int MAX_RECENT = 10;
    private final LinkedList<AmapLocation> recent = new LinkedList<>();
    private volatile AmapLocation last;

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public final synchronized void dispatch(AmapLocation location) {
        if (location == null) {
            return;
        }
        last = location;
        recent.add(location);
        while (recent.size() > MAX_RECENT) {
            recent.removeFirst();
        }
    }

    public final AmapLocation getLastLocation() {
        return last;
    }

    /** Fixes at most maxAgeMs old (by fix time), oldest first. */
    public final synchronized ArrayList getRecentLocations(long maxAgeMs) {
        long now = System.currentTimeMillis();
        ArrayList result = new ArrayList();
        for (AmapLocation each : recent) {
            if (now - each.getLocationUtcTime() <= maxAgeMs) {
                result.add(each);
            }
        }
        return result;
    }
}
