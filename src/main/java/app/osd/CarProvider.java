package app.osd;

import com.amap.location.support.bean.location.AmapLocation;

/** The car scene provider: keeps the fixes forwarded since the last reset (latest last). */
public final class CarProvider implements LocationProvider {
    public final java.util.ArrayList<AmapLocation> track = new java.util.ArrayList<>();

    @Override
    public boolean isAvailable() {
        return !track.isEmpty();
    }

    @Override
    public synchronized void reset() {
        track.clear();
    }

    @Override
    public synchronized void onLocation(AmapLocation location) {
        track.add(location);
    }
}
