/*
 * Supplies the hooks that updateSample and updateAll call, with limits read from the PushUtils
 * settings that the age config writes. The hooks used by addSample and replaceAll throw, so only
 * the updateSample and updateAll paths work with this estimator.
 */
package app.estimate;

import app.push.ByteString;
import app.push.PushUtils;

import android.os.SystemClock;

import app.cell.BaseCell;

import wifi.AccessPoint;

import app.context.AppContext;

// Type 0 tracks cells, any other type tracks access points.
public final class DualTypeEstimator extends BaseEstimator {

    /**
     * Fixed at construction; every hook switches on it.
     */
    public final int type;

    public DualTypeEstimator(String tag, ByteString scheduler, int type) {
        super(tag, scheduler);
        this.type = type;
    }

    /**
     * Limits are read from statics on every call, so config updates apply without rebuilding.
     * Cells use batchSize and maxInterval; access points use defaultDelay and defaultTimeout.
     */
    @Override
    public final int getMaxCount() {
        switch (type) {
            case 0:
                return PushUtils.batchSize;
            default:
                return PushUtils.defaultDelay;
        }
    }

    @Override
    public final long getThreshold() {
        switch (type) {
            case 0:
                return PushUtils.maxInterval;
            default:
                return PushUtils.defaultTimeout;
        }
    }

    /**
     * Access-point keys join the realtime flag and the id with '#', for example "true#" followed
     * by the id, so the same id seen live and from cache makes two entries. A null object yields
     * an empty key.
     */
    @Override
    public final String getKey(Object obj) {
        switch (type) {
            case 0:
                BaseCell cell = (BaseCell) obj;
                if (cell == null) {
                    return "";
                }
                return cell.getKey();
            default:
                AccessPoint ap = (AccessPoint) obj;
                if (ap == null) {
                    return "";
                }

                StringBuilder builder = new StringBuilder();

                builder.append(ap.realtime).append("#").append(ap.id);
                String key = builder.toString();
                return key;
        }
    }

    @Override
    public final int getRssi(Object obj) {
        switch (type) {
            case 0:
                BaseCell cell = (BaseCell) obj;
                // A null object reports 99 for a cell and -113 for an access point, the same
                // values that isChanged compares against.
                int cellDefault = 99;
                if (cell == null) {
                    return cellDefault;
                }
                return cell.strength;
            default:
                AccessPoint ap = (AccessPoint) obj;
                int apDefault = -113;
                if (ap == null) {
                    return apDefault;
                }
                return ap.rssi;
        }
    }

    /**
     * Returns the object's age field, or 0 for null.
     */
    @Override
    public final long getStoredTime(Object obj) {
        switch (type) {
            case 0:
                long storedTime;
                BaseCell cell = (BaseCell) obj;
                if (cell == null) {
                    storedTime = 0;
                } else {
                    storedTime = cell.age;
                }
                return storedTime;
            default:
                AccessPoint ap = (AccessPoint) obj;
                storedTime = 0;
                if (ap == null) {
                    return storedTime;
                }
                return ap.age;
        }
    }

    /**
     * When PushUtils.enabled is set, the stored time of a cached cell or a non-realtime access
     * point is moved back by the time since it was last seen. Example: time 10000, now 5000 and
     * lastSeen 3000 give age 8000. The changed flag is not read.
     */
    @Override
    public final void setStoredTime(Object obj, long time, boolean isChanged) {
        switch (type) {
            case 0:
                BaseCell cell = (BaseCell) obj;
                if (cell != null) {
                    if (PushUtils.enabled) {
                        if (cell.cached) {
                            AppContext.clock.getClass();
                            long now = SystemClock.elapsedRealtime();
                            time -= now - cell.lastSeen;
                        }
                    }
                    cell.age = time;
                }
                return;
            default:
                AccessPoint ap = (AccessPoint) obj;
                if (ap != null) {
                    if (PushUtils.enabled) {
                        if (!ap.realtime) {
                            AppContext.clock.getClass();
                            long now = SystemClock.elapsedRealtime();
                            time -= now - ap.timestamp;
                        }
                    }

                    ap.age = time;
                }
                return;
        }
    }

    /**
     * With the adjustment on, a cached cell or a non-realtime access point always counts as
     * changed, so its age is recomputed on every update. Otherwise only a strength change counts.
     */
    @Override
    public final boolean isChanged(int rssi, Object obj) {
        switch (type) {
            case 0:
                BaseCell cell = (BaseCell) obj;
                return PushUtils.enabled && cell.cached || rssi != (cell == null ? 99 : cell.strength);
            default:
                AccessPoint ap = (AccessPoint) obj;
                return PushUtils.enabled && !ap.realtime || rssi != (ap == null ? -113 : ap.rssi);
        }
    }

    // The following hooks are only used by the other estimator kind.
    @Override
    public final int getLevel(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getDuration() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAdd(long storedTime, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getWindow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getElapsed(Object obj) {
        // addSample calls this first, so it throws before the map is touched.
        throw new UnsupportedOperationException();
    }
}
