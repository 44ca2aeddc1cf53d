package app.tracker;

import android.location.Location;
import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Keeps the last system location fix that a LocationForwarder received, with its elapsed time.
 */
public class LocationTracker {
    public final Object monitor = new Object();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public volatile Location lastLocation;
    public volatile long lastFixTime;

    /** Stores the fix under the write lock; a null tracker or location is ignored. */
    public static void handleLocation(LocationTracker tracker, Location location) {
        if (tracker == null || location == null) {
            return;
        }
        tracker.lock.writeLock().lock();
        try {
            tracker.lastLocation = location;
            tracker.lastFixTime = SystemClock.elapsedRealtime();
        } finally {
            tracker.lock.writeLock().unlock();
        }
    }

    /** Timeout role (MultiTypeDelegate.attach): its handler (messages 0, 1, 3, 5), the system state
     *  listener it registers and its config (the update interval in ms). */
    public volatile app.push.ByteString handler;
    public app.batch.SensorBatchListener action;
    public Object config;
}
