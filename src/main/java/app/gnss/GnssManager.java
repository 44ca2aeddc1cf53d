package app.gnss;

import app.sensor.SensorType;
import callback.LocationCallback;
import collection.CollectionCallback;

/** The GNSS / location service (names as the obfuscated interface has them). */
public interface GnssManager {
    void init();

    /** Stops NMEA-free location updates started with attach. */
    boolean add(LocationCallback callback);

    /** Stops sensor readings for the listener. */
    boolean contains(SensorType type);

    /** Stops GNSS status events for the listener. */
    boolean remove(SensorEvent event);

    /** Starts GPS location updates for the callback. */
    boolean addListener(LocationCallback callback, CollectionCallback collectionCallback);

    /** Starts sensor readings for the listener. */
    boolean startSensor(SensorType type, CollectionCallback callback);

    /** Stops GPS location updates for the callback. */
    boolean removeListener(LocationCallback callback);

    /** Stops NMEA messages for the listener. */
    boolean setConfig(SensorConfig config);

    void close();

    /** GPS updates are running. */
    boolean isStarted();

    /** Stops GNSS measurements for the listener. */
    boolean hasCapability(GnssListener listener);

    /** Starts GNSS measurements for the listener. */
    boolean enable(GnssListener listener, CollectionCallback callback);

    /** Starts passive location updates for the callback. */
    boolean attach(LocationCallback callback, CollectionCallback collectionCallback);

    /** Starts GNSS status events for the listener. */
    boolean dispatch(SensorEvent event, CollectionCallback callback);

    /** Starts NMEA messages for the listener. */
    boolean applyConfig(SensorConfig config, CollectionCallback callback);
}
