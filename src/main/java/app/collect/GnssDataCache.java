package app.collect;

import app.encode.LocationEncoder;
import app.location.TypedHolder;
import app.sdk.SdkManager;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;

/**
 * State kept between collections: the last collected location, the cell collector (a TypedHolder:
 * tag = recent registered cells, target = reused CollectionData, name = location of the last cell
 * data, detail / state = last primary / secondary cell), the Wi-Fi collector (an SdkManager:
 * primary = last raw scan, secondary = location of the last Wi-Fi data, extra = collected list),
 * the merged location and the packet encoder.
 */
public final class GnssDataCache {
    public static final Object lock = new Object();
    public static volatile GnssDataCache instance;

    public AmapLocation lastLocation;
    public final TypedHolder cellCollector;
    public final SdkManager wifiCollector;
    public final AmapLocation mergedLocation = new AmapLocation("fps", 0, 0);
    public final LocationEncoder encoder = new LocationEncoder();
    public int sampleCounter;

    public GnssDataCache() {
        TypedHolder cells = new TypedHolder(0, false);
        cells.tag = new ArrayList<>(3);
        cells.target = new CollectionData();
        this.cellCollector = cells;
        SdkManager wifis = new SdkManager(0);
        wifis.primary = new ArrayList<>();
        wifis.extra = new ArrayList<>();
        this.wifiCollector = wifis;
    }
}
