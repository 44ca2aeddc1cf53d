package providers;

import com.amap.location.support.bean.location.AmapLocation;

import location.filter.LocationListener2;

/** A location provider the engine starts and stops; fixes go to listener. */
public abstract class LocationProviderBase {
    public volatile LocationListener2 listener;
    /** Requested fix interval in ms. */
    public long interval = 1000L;
    public volatile boolean running;

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();

    public final void notifyLocation(AmapLocation location) {
        LocationListener2 l = this.listener;
        if (l != null) {
            l.onLocation(location);
        }
    }
}
