package location;

/** One position of a network-location response: accuracy radius (m) and coordinates. */
public class LocationPosition {
    public float radius;
    public double lng;
    public double lat;
}
