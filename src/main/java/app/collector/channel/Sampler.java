package app.collector.channel;

import android.os.SystemClock;

/** Counts samples and keeps the time of the last one. */
public class Sampler {
    public int count;
    public long lastTime;

    public synchronized void sample() {
        count++;
        lastTime = SystemClock.elapsedRealtime();
    }
}
