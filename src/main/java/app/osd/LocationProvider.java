package app.osd;

import com.amap.location.support.bean.location.AmapLocation;

/** A scene location provider (car or ride) that SdkFacade feeds with cached type-1 fixes. */
public interface LocationProvider {
    boolean isAvailable();

    void reset();

    void onLocation(AmapLocation location);
}
