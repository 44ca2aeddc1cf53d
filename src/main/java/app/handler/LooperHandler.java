package app.handler;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper; kind tells its owner's role (TaskRunner uses 2, the main looper). */
public class LooperHandler extends Handler {
    public final int kind;

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
