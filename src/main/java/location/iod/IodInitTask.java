package location.iod;

import app.context.AppContext;
import app.location.LocationService;
import app.push.ByteString;

import collection.CollectionCallback;

/**
 * IodDiscern's one-off start on its looper (CallbackRunnable kind 9): registers the GNSS
 * service's satellite and raw-measurement caches, which the IOD model reads, on that looper.
 * posted is shared, so the task is posted once per process.
 */
public final class IodInitTask {
    public static boolean posted;
    public final CollectionCallback looper;
    /** Handler on looper that the task is posted to. */
    public final ByteString callback;

    public IodInitTask(CollectionCallback looper, ByteString callback) {
        this.looper = looper;
        this.callback = callback;
    }

    public void run() {
        if (AppContext.services != null) {
            LocationService service = (LocationService) AppContext.services.getRenderer();
            service.enable(service.gnssCache, looper);
            service.addListener(service.satelliteStatus, looper);
        }
    }
}
