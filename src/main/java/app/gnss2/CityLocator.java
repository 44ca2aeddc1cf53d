/*
 * Starts a secondary location source only on devices whose current city code appears in a list
 * from the cloud config. The constructor gets the source from LocatorRegistry and routes its fixes
 * through a type 1 LocationRelayListener back to this object. It also reads the timeout and the
 * city list from the "hms" config section. requestLocation registers the GuardAction with
 * LocationStatus and starts the source when a city matches. Accepted fixes land in result, and
 * timeoutMs sets how long such a fix holds back the owner's RTK fixes.
 */
package app.gnss2;

import app.location.control.LocationStatus;

import app.location.guard.GuardAction;

import com.amap.location.support.bean.location.AmapLocation;

import cloud.CloudConfigStore;

import device.DeviceInfo;

import location.filter.LocationSource;

import location.filter.LocatorRegistry;

import org.json.JSONObject;

import util.FileUtils;

public final class CityLocator {
    public String[] cities;
    public final GpsLocationProvider owner;
    public boolean located;
    public final LocationSource provider;
    public AmapLocation result;
    public boolean requested;
    public final GuardAction listener;

    public long timeoutMs;

    public CityLocator(GpsLocationProvider gpsLocationProvider) {
        this.owner = gpsLocationProvider;
        this.timeoutMs = 10000L;
        LocationRelayListener locationRelayListener = new LocationRelayListener(1, this);
        this.listener = new GuardAction(2, this);
        this.provider = LocatorRegistry.registry.createLocator("9");
        LocationSource locationProvider = this.provider;
        // When the registry returns no source, cities stays null and timeoutMs keeps 10000, so
        // requestLocation never starts anything.
        if (locationProvider != null) {
            locationProvider.listener = locationRelayListener;
            JSONObject hmsConfig = CloudConfigStore.instance.getJSONObject("hms", new JSONObject());
            this.timeoutMs = hmsConfig.optLong("timeout", 10000L);
            this.cities = hmsConfig.optString("city", "").split(",");
        }
    }

    public final void requestLocation() {
        if (!this.located) {
            this.requested = true;
            LocationStatus.listeners.add(this.listener);
            String[] strArr = this.cities;
            if (strArr != null) {
                // only start the provider when the current city is configured
                for (String str : strArr) {
                    if (!FileUtils.isEmpty(str) && str.equals(DeviceInfo.getCityCode())) {
                        LocationSource locationProvider = this.provider;
                        if (locationProvider != null) {
                            locationProvider.start();
                            this.located = true;
                            return;
                        }
                        return;
                    }
                }
            }
        }
    }
}
