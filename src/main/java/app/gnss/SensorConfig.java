/*
 * Callback for NMEA sentences, each delivered with its timestamp.
 */
package app.gnss;

/** NMEA listener. */
public interface SensorConfig {
    void onNmeaReceived(long timestamp, String nmea);
}
