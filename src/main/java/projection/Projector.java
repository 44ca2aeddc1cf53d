package projection;

/** Mercator projection of a latitude. */
public final class Projector {
    private Projector() {
    }

    /** The Mercator y of a latitude in radians: ln(tan(pi/4 + lat/2)). */
    public static double project(double latRad) {
        return Math.log(Math.tan(Math.PI / 4 + latRad / 2));
    }
}
