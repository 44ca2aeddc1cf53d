package location.filter;

import app.estimate.CallbackRunnable;

import app.push.ByteString;

import collection.CollectionCallback;

import shared.IndexedTask;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import app.context.AppContext;

import logging.Logger2;

public abstract class LocationFilter {
    public int lastAccuracy = 0;
    public long lastTime = 0L;
    public final long minInterval;
    public boolean pending;
    public final ByteString callback;
    public final CallbackRunnable timer = new CallbackRunnable(7, this);

    public LocationFilter(long minInterval, CollectionCallback looper) {
        this.minInterval = minInterval;
        this.callback = AppContext.workers.createHandler(looper, new IndexedTask(4, this));
    }

    public abstract void onAccepted(AmapLocation loc);

    public abstract void onDelayed(AmapLocation loc);

    public abstract void reset();

    /**
     * Accepts loc when its priority is at least the last accepted one, or when minInterval has passed since
     * the last acceptance. Anything else is dropped.
     */
    public final void filter(AmapLocation loc) {
        AppContext.clock.getClass();
        long time = SystemClock.elapsedRealtime();
        long timeInterval = time - this.lastTime;
        if ((loc.getPriority() >= this.lastAccuracy) || timeInterval >= this.minInterval) {
            // Cancels any held location, so at most one waits at a time.
            this.callback.removeMessages(2);
            // a lower value arriving while the last accepted one is still recent is held back briefly
            if (this.pending && (loc.getPriority() < this.lastAccuracy) && (timeInterval < this.minInterval * 4)) {
                Logger2.debug("prilocfilter", "" + loc.getPriority() + " loc wait 1sec");
                // Resent as message 2 after 2000 ms. With minInterval 1000, lower values are held
                // for up to 4000 ms after an acceptance.
                this.callback.sendMessageDelayed(2, 0, loc, 2000L);
                return;
            }
            this.lastAccuracy = loc.getPriority();
            this.lastTime = time;
            this.pending = false;

            this.callback.removeCallbacks(this.timer);
            // Restarts the timer so that it fires minInterval after the latest acceptance.
            this.callback.postDelayed(this.timer, this.minInterval);

            this.onAccepted(loc);
        }
    }
}
