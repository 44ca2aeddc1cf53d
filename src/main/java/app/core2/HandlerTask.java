package app.core2;

import app.push.ByteString;

/** A runnable bound to a handler (kind 2): run() posts it there. */
public class HandlerTask implements Runnable {
    public final int kind;
    public Runnable runnable;
    public ByteString handler;

    public HandlerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }
}
