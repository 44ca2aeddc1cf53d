package monitor;

import java.util.HashMap;

/** Throttle state of the 3DMA algorithm: the last delivered result and the last attempt time. */
public final class DmaResultCache {
    public final int capacity;
    public final boolean keepHistory;
    public HashMap lastResult;
    public long lastTime;

    public DmaResultCache(int capacity, boolean keepHistory) {
        this.capacity = capacity;
        this.keepHistory = keepHistory;
    }
}
