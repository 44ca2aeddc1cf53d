package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import collection.CollectionCallback;

/**
 * Delivers events to one listener ({@link #target}) on the looper of its CollectionCallback (the
 * main looper when there is none). Subclasses turn (obj, what, arg1, arg2) into listener calls.
 */
public abstract class BaseCallback {
    public final Object target;
    public final Handler handler;

    public BaseCallback(Object target, CollectionCallback callback) {
        this.target = target;
        Looper looper = callback != null && callback.looper != null ? callback.looper : Looper.getMainLooper();
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                onCallback(msg.obj, msg.what, msg.arg1, msg.arg2);
            }
        };
    }

    public abstract void onCallback(Object obj, int what, int arg1, int arg2);

    /** Queues one event for the listener's looper. */
    public final void post(int what, int arg1, int arg2, Object obj) {
        handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /** Drops events not yet delivered. */
    public final void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
