package ephemeris;

// Target of the "ephemeris" cloud-config section: the ephemeris download URLs and retry count.
public final class EphemerisConfig {

    public String lurl = "";
    public String surl = "";
    public int retry = 3;
}
