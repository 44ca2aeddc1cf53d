package tracking;

import app.context.AppContext;
import app.push.ByteString;

import location.iod.IodDetector;
import location.iod.IodTimestamp;

/**
 * GNSS-loss tracking (GnssTimeoutTask type 0): after the no-fix timeout the detector listens to
 * raw measurements and the loss task reports every 2 s until a fix resets the tracker.
 */
public class GnssLossTracker {
    /** Last state reported by a loss task; negative until the first report. */
    public static volatile int lastState = -1;

    public volatile boolean started;
    public long startTime;
    public int count;
    public IodTimestamp timestamp;
    public IodDetector detector;
    public Object handler;
    public Object task;

    public static int currentState() {
        return lastState;
    }

    /** A fix arrived: loss tracking stops and its listener and task are removed. */
    public final void reset() {
        if (!started) {
            return;
        }
        started = false;
        if (detector != null) {
            AppContext.services.getRenderer().hasCapability(detector);
        }
        if (handler instanceof ByteString && task instanceof Runnable) {
            ((ByteString) handler).removeCallbacks((Runnable) task);
        }
        count = 0;
    }
}
