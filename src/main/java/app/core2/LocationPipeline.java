package app.core2;

import tracking.GnssLossTracker;

/**
 * Two pipelines share this class: the GNSS provider's loss tracking (GpsLocationProvider
 * cacheManager, in GnssLossTracker) and the scan pipeline of InitThread (state, tasks and
 * callbacks of the scan sequence).
 */
public final class LocationPipeline extends GnssLossTracker {
    public boolean enabled;
    public int state;
    public int lastType;
    public boolean paused;
    public Object innerCallback;
    public Object firstTask;
    public Object secondTask;
    public Object scanCallback;

    /** Scan pipeline role: the GPS and network providers (InitThread). */
    public app.provider.LocationProviders providers;

    /** Scan pipeline role: stops the pipeline; its pending steps are dropped. */
    public final void stop() {
        enabled = false;
        started = false;
        state = 0;
        if (providers != null) {
            providers.stop();
        }
        if (handler instanceof app.push.ByteString) {
            if (firstTask instanceof Runnable) {
                ((app.push.ByteString) handler).removeCallbacks((Runnable) firstTask);
            }
            if (secondTask instanceof Runnable) {
                ((app.push.ByteString) handler).removeCallbacks((Runnable) secondTask);
            }
        }
    }
}
