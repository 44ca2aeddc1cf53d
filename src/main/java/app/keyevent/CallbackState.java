package app.keyevent;

import android.view.KeyEvent;

import app.sdk.SdkManager;

/**
 * State of one key event handed to the responders of a keyboard manager (SdkManager kind 9): the
 * replies still pending, whether any responder handled it, the manager and the event. When the
 * last reply comes and none handled it, the manager redispatches the event.
 */
public final class CallbackState {
    public final SdkManager dispatcher;
    public final KeyEvent id;
    public int pending;
    public boolean result;

    public CallbackState(SdkManager dispatcher, KeyEvent id) {
        this.dispatcher = dispatcher;
        this.id = id;
        this.pending = ((Object[]) dispatcher.primary).length;
    }
}
