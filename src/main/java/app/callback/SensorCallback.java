package app.callback;

import android.os.HandlerThread;

import collection.CollectionCallback;
import looper.LooperPreparedListener;

/**
 * A worker thread with a looper. When the looper is ready the listener gets a CollectionCallback
 * for it, on this thread.
 */
public class SensorCallback extends HandlerThread {
    public final LooperPreparedListener listener;

    public SensorCallback(String name, int priority, LooperPreparedListener listener) {
        super(name, priority);
        this.listener = listener;
    }

    @Override
    protected void onLooperPrepared() {
        if (listener != null) {
            listener.onLooperPrepared(new CollectionCallback(getLooper()));
        }
    }
}
