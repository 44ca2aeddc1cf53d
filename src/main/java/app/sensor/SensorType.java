package app.sensor;

import app.payload.SensorPayload;

/** Listener for one sensor: its readings and its accuracy changes. */
public interface SensorType {
    void notifyChange(int what, SensorPayload payload);

    void notifyValue(int what, int accuracy);
}
