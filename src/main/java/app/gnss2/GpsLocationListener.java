/*
 * Adapts location callbacks for GpsLocationProvider, with behaviour chosen by type. Type 0 passes
 * fixes to GpsLocationProvider.handleLocation, reports provider enable and disable events to
 * Metrics, and relays status changes to the owner's listener. Any other type only relays fixes
 * straight to the owner's listener and ignores provider and status callbacks.
 */
package app.gnss2;

import callback.LocationCallback;

import com.amap.location.support.bean.location.AmapLocation;

import location.filter.LocationListener2;

import logging.Logger2;

import metrics.Metrics;

public final class GpsLocationListener extends LocationCallback {
    public final GpsLocationProvider owner;
    public final int type;

    public GpsLocationListener(GpsLocationProvider gpsLocationProvider, int i) {
        // Type 1 passes null to the LocationCallback constructor; every other type passes
        // "location".
        super(i == 1 ? null : "location");
        this.type = i;
        this.owner = gpsLocationProvider;
    }

    private final void logProviderEvent(String str) {
    }

    private final void logGpsStatus(String str) {
    }

    private final void logStatusEvent(int i, String str) {
    }

    @Override // callback.LocationCallback
    public final void onLocationChanged(AmapLocation amapLocation) {
        switch (this.type) {
            case 0:
                // Exceptions from handleLocation are logged and swallowed so they do not escape
                // the callback.
                try {
                    GpsLocationProvider.handleLocation(this.owner, amapLocation);
                    return;
                } catch (Exception e) {
                    Logger2.error("gpsloc", e);
                    return;
                }
            default:
                // Fixes reach the listener unfiltered and are dropped when none is set.
                LocationListener2 locationListener2 = this.owner.listener;
                if (locationListener2 != null) {
                    locationListener2.onLocation(amapLocation);
                    return;
                }
                return;
        }
    }

    @Override // callback.LocationCallback
    public final void onProviderDisabled(String str) {
        switch (this.type) {
            case 0:
                // Only the "gps" provider counts towards metric 111, while every disabled provider
                // is reported as event 110146 with its name in the payload.
                if ("gps".equals(str)) {
                    Logger2.info("gpsloc", "gps closed");
                    Metrics.increment(111);
                }
                Metrics.reportEvent(110146, ("provider disable:" + str).getBytes());
                return;
            default:
                return;
        }
    }

    @Override // callback.LocationCallback
    public final void onProviderEnabled(String str) {
        switch (this.type) {
            case 0:
                Metrics.reportEvent(110145, ("provider enable:" + str).getBytes());
                return;
            default:
                return;
        }
    }

    @Override // callback.LocationCallback
    public final void onStatusChanged(int i, String str) {
        switch (this.type) {
            case 0:
                // Status changes are dropped when the owner has no listener.
                LocationCallback locationCallback = this.owner.listener;
                if (locationCallback != null) {
                    locationCallback.onStatusChanged(i, str);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
