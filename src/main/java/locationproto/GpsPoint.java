package locationproto;

import location.LocationType;

/** One earlier location sent with the request: coordinates, accuracy, type and age in seconds. */
public final class GpsPoint {
    public double longitude;
    public double latitude;
    public short accuracy;
    public LocationType locationType;
    public short age;
}
