package location.iod;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * One decision source of IodDiscern: kind 1 the GPS/satellite path, kind 0 the raw-measurement
 * fallback. It keeps the last GPS fix (with its elapsedRealtime) and the time of its last
 * evaluation, which throttles evaluations to one per owner.intervalMs.
 */
public final class IodTimer {
    public final IodDiscern owner;
    public final int kind;
    public boolean started;
    public long lastTime;
    public AmapLocation lastLocation;
    public long lastLocationTime;

    public IodTimer(IodDiscern owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** A new run evaluates its first location at once. */
    public void start() {
        this.lastTime = 0L;
    }

    /** Drops the held GPS fix, so a later run does not use a stale one. */
    public void stop() {
        this.lastLocation = null;
        this.lastLocationTime = 0L;
    }
}
