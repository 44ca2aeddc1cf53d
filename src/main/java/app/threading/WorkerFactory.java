package app.threading;

import android.os.Handler;
import android.os.HandlerThread;

import app.callback.SensorCallback;
import app.push.ByteString;
import collection.CollectionCallback;
import looper.LooperPreparedListener;

/**
 * The engine's handler and thread factory (AppContext.workers): handlers bound to a
 * CollectionCallback's looper, a shared worker looper, and named looper threads.
 */
public final class WorkerFactory {
    private volatile CollectionCallback worker;

    /**
     * A handler wrapper on the callback's looper (the shared worker looper for null). The message
     * callback is used when it is a Handler.Callback; context keeps the CollectionCallback.
     */
    public ByteString createHandler(CollectionCallback callback, Object messageCallback) {
        CollectionCallback target = callback != null ? callback : obtainCallback();
        ByteString handler = new ByteString(target.looper,
                messageCallback instanceof Handler.Callback ? (Handler.Callback) messageCallback : null);
        handler.context = target;
        return handler;
    }

    /** The shared worker looper "alocworker", started on first use. */
    public CollectionCallback obtainCallback() {
        if (worker == null) {
            synchronized (this) {
                if (worker == null) {
                    HandlerThread thread = new HandlerThread("alocworker");
                    thread.start();
                    worker = new CollectionCallback(thread.getLooper());
                }
            }
        }
        return worker;
    }

    /** A looper thread that calls the listener once its looper is ready; the caller starts it. */
    public SensorCallback newThread(String name, int priority, LooperPreparedListener listener) {
        return new SensorCallback(name, priority, listener);
    }
}
