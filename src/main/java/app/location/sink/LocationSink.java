package app.location.sink;

import com.amap.location.support.bean.location.AmapLocation;

/** Receives a location with its type code. */
public interface LocationSink {
    void onLocationUpdate(int type, AmapLocation location);
}
