/*
 * One-shot delayed runner: start posts this object to a handler on the constructor's looper, and
 * run invokes task at most once per start.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;

/** Runs task after start(delay) on the handler's looper while enabled; stop/cancel drop it. */
public class Ticker implements Runnable {
    public volatile boolean enabled;
    public Runnable task;
    public Handler handler;

    public Ticker(Runnable task, Looper looper) {
        this.task = task;
        this.handler = new Handler(looper);
    }

    public void start(long delayMillis) {
        // Removing first keeps at most one pending post, so a new start replaces the earlier
        // delay.
        handler.removeCallbacks(this);
        enabled = true;
        handler.postDelayed(this, delayMillis);
    }

    public void cancel() {
        enabled = false;
        handler.removeCallbacks(this);
    }

    public void stop() {
        cancel();
        task = null;
    }

    @Override
    public void run() {
        Runnable t = task;
        if (enabled && t != null) {
            // Cleared before the task runs, so the task may call start again to reschedule; after
            // cancel or stop, a run already dequeued does nothing.
            enabled = false;
            t.run();
        }
    }
}
