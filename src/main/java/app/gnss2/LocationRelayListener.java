/*
 * Filters fixes from two sources before handing them to GpsLocationProvider's listener, with the
 * owner's role chosen by type. Type 0 treats the owner as a GpsLocationProvider receiving RTK
 * fixes. Any other type treats it as a CityLocator receiving fixes from its own source. Both paths
 * drop fixes that fail AmapLocation.isLocationCorrect and pass on only "gps" fixes of type 14 or
 * 15. The status, provider and onLocation callbacks do nothing.
 */
package app.gnss2;

import com.amap.location.support.bean.location.AmapLocation;

import location.filter.LocationListener2;

import logging.Logger2;

public final class LocationRelayListener extends LocationListener2 {
    public final int type;
    public final Object owner;

    public LocationRelayListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    private final void logProvider(String str) {
    }

    private final void logProviderChange(String str) {
    }

    private final void logStatus(int i, String str) {
    }

    private final void logStatusChange(int i, String str) {
    }

    private final void logLocation(AmapLocation amapLocation) {
    }

    private final void logFix(AmapLocation amapLocation) {
    }

    @Override
    public final void onLocationChanged(AmapLocation amapLocation) {
        switch (this.type) {
            case 0:
                if (!AmapLocation.isLocationCorrect(amapLocation)) {
                    Logger2.warn("gpsloc", "rtk loc is null");
                    return;
                }
                if ("gps".equals(amapLocation.getProvider()) && (amapLocation.getType() == 14 || amapLocation.getType() == 15)) {
                    // Age is wall-clock time minus the stored fix's UTC time. With timeoutMs
                    // 10000, a stored fix 4000 ms old drops this RTK fix, while one 12000 ms old,
                    // or no stored fix, lets it through.
                    CityLocator cityLocator = ((GpsLocationProvider) this.owner).hmsRtkHelper;
                    if (cityLocator != null) {
                        // a recent HMS fix takes precedence over the RTK fix
                        if (!(cityLocator.result == null || System.currentTimeMillis() - cityLocator.result.getLocationUtcTime() >= cityLocator.timeoutMs)) {
                            return;
                        }
                    }
                    LocationListener2 locationListener2 = ((GpsLocationProvider) this.owner).listener;
                    if (locationListener2 != null) {
                        locationListener2.onLocation(amapLocation);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Here owner must be a CityLocator; the cast fails for any other object.
                CityLocator cityLocator = (CityLocator) this.owner;
                if (!AmapLocation.isLocationCorrect(amapLocation)) {
                    Logger2.warn("gpsloc", "hms loc is null");
                } else if ("gps".equals(amapLocation.getProvider()) && (amapLocation.getType() == 14 || amapLocation.getType() == 15)) {
                    LocationListener2 locationListener2 = cityLocator.owner.listener;
                    if (locationListener2 != null) {
                        locationListener2.onLocation(amapLocation);
                        // result is recorded only after a delivery, so RTK fixes are held back
                        // only while a forwarded fix is still fresh.
                        cityLocator.result = amapLocation;
                    }
                }
                return;
        }
    }

    @Override
    public void onProviderDisabled(String str) {
    }

    @Override
    public void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(int i, String str) {
    }

    @Override
    public final void onLocation(AmapLocation amapLocation) {
    }
}
