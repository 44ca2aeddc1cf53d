package download;

/**
 * Settings and hand-over state of the offline downloader thread: its lock, the monitor on which the
 * starter waits until result is set, peak and random times, and the network runtime.
 */
public final class OfflineConfig {
    public java.util.concurrent.locks.ReentrantReadWriteLock lock;
    public Object monitor;
    public Object callback;
    public Object holder;
    public Object channel;
    public Object[] peakTimes;
    public int randomTime;
    public Object runtime;
    public volatile Object result;

    /** Publishes the downloader's result and wakes the starter. */
    public void publish(Object value) {
        synchronized (monitor) {
            result = value;
            monitor.notifyAll();
        }
    }
}
