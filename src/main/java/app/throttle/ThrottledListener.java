package app.throttle;

import cache.CachedLocation;

/**
 * A network-location listener that receives fixes at most once per {@link #interval} ms, unless
 * {@link #immediate}; with {@link #filterType} only type-1 fixes (and null) pass.
 */
public abstract class ThrottledListener implements Runnable {
    public boolean filterType;
    public boolean immediate;
    public long interval;
    public long lastTime;

    public abstract void onLocation(CachedLocation location);

    /** Run again after an immediate delivery; nothing more to do by default. */
    @Override
    public void run() {
    }
}
