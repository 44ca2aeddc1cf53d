package app.payload;

/** One sensor reading: sensor type, values and the event time in nanoseconds. */
public final class SensorPayload {
    public int sensorType;
    public float[] values;
    public int accuracy;
    public long timestamp;
}
