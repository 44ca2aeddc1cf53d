/*
 * Creates the GPS provider and the network locator on the same collect callback and adapts GPS
 * fixes to the caller-supplied callback object. start and stop do nothing when the running flag
 * already matches.
 */
package app.provider;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import app.gnss2.GpsLocationProvider;
import app.locator.NetworkLocator;
import callback.LocationCallback;
import collection.CollectionCallback;
import location.filter.LocationListener2;

/**
 * The pipeline's location providers: GPS and network, both on the collect looper. GPS fixes go to
 * the pipeline's inner callback; start() and stop() run the GPS provider.
 */
public final class LocationProviders {

    public final Object callback;
    public final JSONObject params;
    public final GpsLocationProvider gps;
    public final NetworkLocator network;

    public LocationProviders(Object callback, JSONObject params, CollectionCallback collectCallback) {
        this.callback = callback;
        this.params = params;
        this.gps = new GpsLocationProvider(collectCallback);
        this.gps.listener = new LocationListener2() {
            @Override
            public void onLocation(AmapLocation loc) {
                // A callback that is not a LocationCallback drops every fix without error.
                if (LocationProviders.this.callback instanceof LocationCallback) {
                    ((LocationCallback) LocationProviders.this.callback).onLocationChanged(loc);
                }
            }

            @Override
            public void onLocationChanged(AmapLocation loc) {
                // Both listener entry points end in the same forwarding.
                onLocation(loc);
            }
        };
        this.network = new NetworkLocator(params, collectCallback);
    }

    public void start() {
        // The flag is set only after gps.start returns, so a start that throws leaves running
        // false and a later call tries again.
        if (!gps.running) {
            gps.start();
            gps.running = true;
        }
    }

    public void stop() {
        if (gps.running) {
            gps.stop();
            gps.running = false;
        }
    }
}
