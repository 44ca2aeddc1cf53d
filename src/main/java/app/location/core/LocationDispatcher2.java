package app.location.core;

import android.content.Context;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The queue of location requests (LocationListenerEntry). Results and errors for every request go
 * out through its LocationDispatcher.
 */
public final class LocationDispatcher2 {

    private static volatile LocationDispatcher2 instance;

    public final Context context;
    public final CopyOnWriteArrayList requests = new CopyOnWriteArrayList();
    /** Set by InitThread once the engine is built: requests are served by it from then on. */
    public volatile boolean useFallback;
    /** True while at least one request wants locations. */
    public volatile boolean running;

    public LocationDispatcher2(Context context) {
        this.context = context;
    }

    public static LocationDispatcher2 getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationDispatcher2.class) {
                if (instance == null) {
                    instance = new LocationDispatcher2(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void addRequest(LocationListenerEntry request) {
        if (request != null && !requests.contains(request)) {
            requests.add(request);
        }
        running = !requests.isEmpty();
    }

    public void stopLocation() {
        running = false;
    }

    /** Sends one location (or error location, with its code and cause) to every request. */
    public void dispatchLocation(AmapLocation location, long code, String key, String detail) {
        for (Object o : requests) {
            LocationDispatcher listener = ((LocationListenerEntry) o).listener;
            if (listener != null) {
                listener.reportLocation(location, code, key, detail);
            }
        }
    }

    /** Re-evaluates the queue after the engine (re)starts: locations run while requests remain. */
    public void refreshRequests() {
        running = !requests.isEmpty();
    }
}
