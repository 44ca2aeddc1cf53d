package app.push;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler wrapper used by the collection and location code: messages go to {@link #handler} by
 * their what code, runnables are posted to it. A null handler drops everything.
 */
public class ByteString {
    public final int kind;
    public Handler handler;
    /** The CollectionCallback whose looper the handler runs on. */
    public Object context;
    /** Kind 2 (a MAC address field of a location request): the address text. */
    public String value;

    public ByteString(int kind) {
        this.kind = kind;
    }

    public ByteString(String value) {
        this(2);
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ByteString(Handler handler) {
        this.kind = 0;
        this.handler = handler;
    }

    /** A ScanHandler on the looper, messages to callback (none when null). */
    public ByteString(Looper looper, Handler.Callback callback) {
        this(new app.location.core.ScanHandler(looper, callback));
    }

    /** Sends an empty message with the given what code. */
    public boolean dispatch(int what) {
        return handler != null && handler.sendEmptyMessage(what);
    }

    /** Same as {@link #dispatch}: sends an empty message. */
    public boolean post(int what) {
        return dispatch(what);
    }

    public void removeMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public boolean schedule(Runnable task) {
        return handler != null && handler.post(task);
    }

    public boolean scheduleDelayed(Runnable task, long delayMillis) {
        return handler != null && handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }

    public boolean sendEmpty(int what) {
        return dispatch(what);
    }

    public boolean sendMessage(int what, Object obj) {
        return handler != null && handler.sendMessage(handler.obtainMessage(what, obj));
    }

    /** Sends the start message (what 0) again, dropping a pending one. */
    public boolean restart() {
        removeMessages(0);
        return dispatch(0);
    }

    /** Drops every pending message and runnable; same as {@link #cancel}. */
    public void drain() {
        cancel();
    }

    /** Drops every pending message and runnable. */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Camera pigeon role: hands a wrapped result to the channel reply held in context. */
    public void reply(Object value) {
        ((io.flutter.plugin.common.BasicMessageChannel.Reply) context).reply(value);
    }

    public boolean post(Runnable task) {
        return schedule(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return scheduleDelayed(task, delayMillis);
    }

    /** Same as {@link #removeCallbacks}. */
    public void remove(Runnable task) {
        removeCallbacks(task);
    }

    /** Sends a message carrying obj with the given what and arg1 after delayMillis. */
    public boolean sendMessageDelayed(int what, int arg1, Object obj, long delayMillis) {
        return handler != null && handler.sendMessageDelayed(handler.obtainMessage(what, arg1, 0, obj), delayMillis);
    }

    /** Sends a message carrying obj with the given what, arg1 and arg2 (RTK engine commands). */
    public boolean feed(Object obj, int what, int arg1, int arg2) {
        return handler != null && handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    /** Same as {@link #post(Runnable)} (SdkFacade's collector shutdown task). */
    public boolean submit(Runnable task) {
        return post(task);
    }

    /** Drops every pending message and runnable; the handler stays usable, so a final task can
     *  still be submitted (SdkFacade category 13). */
    public void shutdown() {
        cancel();
    }

    /** Drops a pending message of this what code (same as {@link #removeMessages}). */
    public void cancel(int what) {
        removeMessages(what);
    }

    /** Sends an empty message with this what code after the delay. */
    public boolean scheduleDelayed(int what, long delayMillis) {
        return handler != null && handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
