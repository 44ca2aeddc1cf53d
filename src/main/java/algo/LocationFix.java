package algo;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One algorithm's request and input snapshot: RtkAlgoManager keeps one per algorithm type in
 * algoMap and refreshes the inputs before each run; results go to callback.
 */
public final class LocationFix {
    public AlgoCallback callback;
    public int mode;
    public CopyOnWriteArrayList samples;
    public AmapLocation location;
    public AmapLocation fallbackLocation;
    public long fixTime;
    public long referenceTime;
    public boolean pending;
    public List satelliteList;
    public List satellites;
    public long timeBase;
    public long timeOffset;
    public String source = "";
    public ArrayList sensorEvents;
    /** GNSS-AS fence session: fence bounds, level and label. */
    public double[] center;
    public int radius;
    public String name;
}
