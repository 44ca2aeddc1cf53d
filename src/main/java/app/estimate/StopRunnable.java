package app.estimate;

import app.signal.SignalWrapper;

/** Runs on a worker looper; kind 12 marks a SignalWrapper's location callback as stopped. */
public final class StopRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public StopRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((SignalWrapper) owner).cellCallback.running = false;
        }
    }
}
