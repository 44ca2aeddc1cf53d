package app.sensor;

/** Receives gyroscope samples (timestamp in ns, six values: rates and biases). */
public interface GyroscopeListener {
    void onGyroscopeData(long timestampNanos, float[] values);
}
