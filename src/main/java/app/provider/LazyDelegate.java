package app.provider;

/**
 * Base class providing lazy delegate initialization with double-checked
 * locking. Subclasses implement create() to instantiate the underlying
 * delegate, which is then cached for all subsequent calls.
 */
public abstract class LazyDelegate {

    public final Object lock = new Object();
    public volatile Object cached;

    public abstract Object create();

    public final Object getOrCreate() {
        // The unlocked check keeps later calls lock-free; volatile on cached lets other threads
        // see a fully built delegate.
        if (cached == null) {
            synchronized (lock) {
                if (cached == null) {
                    // A null result is not cached, so create() runs again on the next call.
                    cached = create();
                }
            }
        }
        return cached;
    }
}
