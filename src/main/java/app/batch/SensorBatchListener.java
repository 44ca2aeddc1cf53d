package app.batch;

import org.json.JSONObject;

/**
 * Listener for system state changes. Event bit 1L << (code - 1): code 1 location providers or mode,
 * 2 airplane mode, 3 connectivity, 4 Wi-Fi state, 5 Wi-Fi network state, 6 screen on/off,
 * 7 shutdown (64L), 8 Bluetooth on/off.
 */
public interface SensorBatchListener {
    long getSensorMask();

    void onSensorBatchAvailable(JSONObject batch, long mask);
}
