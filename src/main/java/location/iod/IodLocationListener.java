package location.iod;

import com.amap.location.support.bean.location.AmapLocation;

/** Receives every GNSS fix the provider dispatches (indoor/outdoor detection). */
public interface IodLocationListener {
    void onLocation(AmapLocation location);
}
