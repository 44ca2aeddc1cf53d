package app.location.network;

import app.webview.ReplyHandler;

/** Kind 1: a success reply re-posted by a ReplyHandler of kind 0 to the handler it wraps. */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public DeferredCall(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ((ReplyHandler) ((ReplyHandler) owner).callback).success(value);
    }
}
