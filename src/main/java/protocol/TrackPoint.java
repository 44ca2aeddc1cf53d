package protocol;

import app.filter.CellFilter;

/** One track point of the request: age in seconds, coordinates times 1e7, accuracy and fix quality. */
public final class TrackPoint {
    public int age;
    public int longitudeE7;
    public int latitudeE7;
    public int accuracy;
    public CellFilter filter;
}
