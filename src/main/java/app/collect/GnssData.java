package app.collect;

import com.amap.location.type.gnss.Satellite;

import java.util.ArrayList;
import java.util.List;

/**
 * Latest GNSS status seen during collection: the GPS satellites in view, the DOP times 100 and
 * the satellite count (capped at 127).
 */
public final class GnssData {
    public final List<Satellite> satellites = new ArrayList<>();
    public short dop;
    public byte count;
}
