package location.iod;

import com.amap.location.support.bean.location.AmapLocation;

/** Receives every GNSS fix the provider dispatches (indoor/outdoor detection). */
public interface IodLocationListener {
    void onLocation(AmapLocation location);

    /** The detector's life cycle and its other inputs (IodDiscern). */
    void init(collection.CollectionCallback callback);

    void onStart();

    void onGpsLocation(AmapLocation location);

    void onLocationEvent(AmapLocation location, boolean flag);

    void processLocation(AmapLocation location);

    void setDynamicMode(boolean dynamic);

    void stop();
}
