package collection;

import android.os.Looper;

/**
 * The looper that collection work runs on. Handlers, listeners and scans that take a
 * CollectionCallback deliver their results on this looper.
 */
public class CollectionCallback {
    public final Looper looper;

    public CollectionCallback(Looper looper) {
        this.looper = looper;
    }
}
