package jobs;

import com.amap.location.support.bean.location.AmapLocation;

import gnss.Detector3Dma;

/**
 * Kind 2: a GNSS fix reaches the 3DMA detector on its own thread: the first fix starts the fence
 * and model downloads, and while fences are loaded the tracker finds the fence of the fix.
 */
public final class LocationTask implements Runnable {
    public final int kind;
    public final Object target;
    public final AmapLocation location;

    public LocationTask(int kind, Object target, AmapLocation location) {
        this.kind = kind;
        this.target = target;
        this.location = location;
    }

    @Override
    public final void run() {
        Detector3Dma detector = (Detector3Dma) this.target;
        detector.fenceDownloader.onLocation(location);
        detector.modelDownloader.onLocation(location);
        if (detector.running) {
            detector.tracker.locate(location.getLatitude(), location.getLongitude());
        }
    }
}
