/*
 * Holds a latitude/longitude rectangle and tests whether a point lies inside it.
 */
package app.fence;

/** A latitude/longitude box. */
public class BaseGeoFence {
    public final double minLat;
    public final double maxLat;
    public final double minLon;
    public final double maxLon;

    public BaseGeoFence(double minLat, double maxLat, double minLon, double maxLon) {
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    /**
     * Both bounds are inclusive, so a point lying exactly on an edge counts as inside.
     */
    public boolean contains(double lat, double lon) {
        return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
    }
}
