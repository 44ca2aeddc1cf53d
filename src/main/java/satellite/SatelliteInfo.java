package satellite;

/** One satellite of a GNSS status report as the signal collector encodes it. */
public class SatelliteInfo {
    public boolean usedInFix;
    public int svid;
    public int constellation;
    public float cn0;
    public float elevation;
    public float azimuth;
    public boolean hasAlmanac;
    public boolean hasEphemeris;
    public float carrierFrequency;
}
