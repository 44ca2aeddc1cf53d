package app.location.core;

/**
 * The latest altitude, bearing and speed from the device sensors, used to fill fixes that lack
 * them. getInstance is null until a sensor source has written a reading.
 */
public final class SensorData {
    private static volatile SensorData instance;
    public double altitude;
    public float bearing;
    public double speed;

    public static SensorData getInstance() {
        return instance;
    }

    /** Publishes a new reading. */
    public static void update(double altitude, float bearing, double speed) {
        SensorData data = new SensorData();
        data.altitude = altitude;
        data.bearing = bearing;
        data.speed = speed;
        instance = data;
    }
}
