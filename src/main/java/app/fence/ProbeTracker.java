package app.fence;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks which of its fences the device is in. locate gives 3 on entering a fence, 2 while
 * staying in the same fence and 1 outside every fence (0 with no fences loaded); currentFence is
 * the fence found.
 */
public final class ProbeTracker {
    public final String name;
    public final int level;
    public volatile List fences = new ArrayList();
    public volatile BaseGeoFence currentFence;
    /** The fence of the last probe that found one (3DMA: read as the active fence). */
    public volatile Object modelPath;

    public ProbeTracker() {
        this("gnss", 0);
    }

    public ProbeTracker(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public final void setFences(List list) {
        this.fences = new ArrayList(list);
        this.currentFence = null;
        this.modelPath = null;
    }

    public final int locate(double lat, double lon) {
        List list = this.fences;
        if (list.isEmpty()) {
            return 0;
        }
        BaseGeoFence previous = this.currentFence;
        if (previous != null && previous.contains(lat, lon)) {
            return 2;
        }
        for (Object each : list) {
            BaseGeoFence fence = (BaseGeoFence) each;
            if (fence.contains(lat, lon)) {
                this.currentFence = fence;
                this.modelPath = fence;
                return 3;
            }
        }
        this.currentFence = null;
        this.modelPath = null;
        return 1;
    }
}
