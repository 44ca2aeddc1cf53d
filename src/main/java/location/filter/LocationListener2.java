/*
 * Base listener that adds an abstract onLocation hook and ignores provider enable and disable
 * events.
 */
package location.filter;

import callback.LocationCallback;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationListener2 extends LocationCallback {
    public abstract void onLocation(AmapLocation loc);

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
}
