package app.clean;

import metrics.Metrics;

// Drops what collection has buffered (callers hold CollectionLock.DEFAULT).
public final class CollectionCleaner {

    private CollectionCleaner() {
    }

    public static void clear() {
        Metrics.flush();
    }

    /** Same as clear(). */
    public static void clean() {
        clear();
    }
}
