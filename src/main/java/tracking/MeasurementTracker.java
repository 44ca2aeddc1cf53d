package tracking;

/**
 * GNSS measurement tracking of the RTK algorithm manager: its listener (attached once), the looper
 * the listener runs on, and the satellite count of the last status.
 */
public final class MeasurementTracker {
    public int count;
    public Object listener;
    public Object callback;
    public boolean attached;
    /** 1 when measurements are current (RtkAlgoManager solves only then). */
    public long timeoutMillis;
    public long lastTime;
}
