/*
 * Adapts four owners to the system-event listener interface. getSensorMask tells the caller which
 * event bits to deliver, and onSensorBatchAvailable casts owner by the same kind and runs its
 * reaction, so kind and owner type must match.
 */
package app.bridge;

import org.json.JSONObject;

import app.batch.SensorBatchListener;
import app.provider.NetworkProvider;
import app.signal.CellListCache;
import app.signal.WifiScanner;
import app.webview.ScanSessionState;
import logging.Logger2;

/**
 * System state listener; kind picks the owner and the events it follows: 0 CollectionManager
 * (shutdown stops the scheduler), 2 ScanSessionState (connectivity change schedules an upload),
 * 3 CellListCache (airplane or screen change drops the cached cells), 4 WifiScanner (Wi-Fi state
 * change asks for a rescan).
 */
public final class ActionRunnable implements SensorBatchListener {
    public final int kind;
    public final Object owner;

    public ActionRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public long getSensorMask() {
        // Each mask is 1L << (code - 1): 64 is shutdown (7), 4 is connectivity (3), 2 | 32 = 34 is
        // airplane mode plus screen (2 and 6), and 8 is Wi-Fi state (4); any other kind asks for
        // no events.
        switch (kind) {
            case 0:
                return 64L;
            case 2:
                return 4L;
            case 3:
                return 2L | 32L;
            case 4:
                return 8L;
            default:
                return 0L;
        }
    }

    @Override
    public void onSensorBatchAvailable(JSONObject batch, long mask) {
        // Any failure, including a ClassCastException from a mismatched owner, is logged here and
        // does not reach the caller.
        try {
            switch (kind) {
                case 0:
                    ((CollectionManager) owner).stopScheduler();
                    return;
                case 2:
                    ((ScanSessionState) owner).scheduleUpload();
                    return;
                case 3: {
                    CellListCache cache = (CellListCache) owner;
                    // Re-reads whether the network provider is active, then zeroes the timestamp
                    // and drops the cells, leaving the cache empty and marked as never updated.
                    cache.enabled = NetworkProvider.instance.isActive();
                    cache.lastUpdateTime = 0L;
                    cache.cells = null;
                    return;
                }
                case 4: {
                    WifiScanner scanner = (WifiScanner) owner;
                    // Message 2 is dispatched while the scanner's read lock is held; the lock is
                    // released in finally even if dispatch throws.
                    scanner.rwLock.readLock().lock();
                    try {
                        scanner.handler.dispatch(2);
                    } finally {
                        scanner.rwLock.readLock().unlock();
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Throwable t) {
            Logger2.error("ActionRunnable", t);
        }
    }
}
