package app.push;

import android.os.Looper;

/** Handler wrapper of a worker thread's own looper (the game rotation sensor thread). */
public final class WorkHandler extends ByteString {
    public WorkHandler(Looper looper) {
        super(looper, null);
    }
}
