package gnssdata;

import satellite.SatelliteInfo;

/** A satellite entry from the GNSS status source. */
public class SatelliteSource extends SatelliteInfo {
}
