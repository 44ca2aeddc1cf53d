package app.sensor;

import app.batch.SensorBatchListener;
import collection.CollectionCallback;

/** The system state service (names as the obfuscated interface has them). */
public interface AccelerometerService {
    /** GPS provider enabled. */
    boolean isSupported();

    /** Type of the active network (ConnectivityManager.TYPE_*), -1 without one. */
    int getMode();

    /** The battery is charging (plugged in). */
    boolean isCharging();

    /** Screen off. */
    boolean isIdle();

    /** Wi-Fi connected. */
    boolean isStable();

    /** Any location provider enabled. */
    boolean isFixed();

    /** The device is in doze (idle) mode. */
    boolean isSleeping();

    /** Stops delivering state events to the listener. */
    boolean registerCallback(SensorBatchListener listener);

    /** State events are being delivered to listeners. */
    boolean isCollecting();

    /** Delivery is held back. */
    boolean isFrozen();

    /** Wi-Fi enabled or scanning always available. */
    boolean isActive();

    /** Delivers state events of the listener's mask on the callback's looper. */
    boolean unregisterCallback(SensorBatchListener listener, CollectionCallback callback);

    /** A network is connected. */
    boolean hasFix();
}
