package rtk;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

/** One batch of raw GNSS measurements (GnssClockListener) with its clock and arrival times. */
public final class GnssSample {
    public AmapGnssClock clock;
    /** AmapGnssMeasurement entries. */
    public List satellites;
    /** Wall-clock ms at arrival. */
    public long wallTime;
    /** elapsedRealtime ms at arrival. */
    public long tickTime;
}
