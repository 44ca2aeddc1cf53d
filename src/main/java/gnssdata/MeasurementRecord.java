/*
 * Plain data holder for one raw GNSS measurement: every field is public and mutable, with no
 * checks or derived values, so producer and consumer agree only by field name.
 */
package gnssdata;

/** One raw GNSS measurement as the signal collector encodes it. */
public class MeasurementRecord {
    public int svid;
    /**
     * Units are the ones the names state (nanoseconds, dB-Hz, Hz); nothing here converts them.
     */
    public double timeOffsetNanos;
    public double receivedSvTimeNanos;
    public double receivedSvTimeUncertaintyNanos;
    public float cn0DbHz;
    public long state;
    public double pseudorangeRate;
    public double pseudorangeRateUncertainty;
    public double accumulatedDeltaRange;
    public int constellationType;
    public int multipathIndicator;
    public double carrierFrequencyHz;
    public double accumulatedDeltaRangeUncertainty;
    public long carrierCycles;
    public long accumulatedDeltaRangeState;
    public double automaticGainControlLevel;
    public double snrInDb;
    public int codeType;
    public double fullInterSignalBias;
}
