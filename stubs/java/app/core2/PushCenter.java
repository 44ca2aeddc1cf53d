// Stand-in for the Xiaomi MiPush job center (not served here): one single-thread scheduler per
// service; post(job, delay seconds).
package app.core2;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PushCenter {
    private static final java.util.WeakHashMap<Context, PushCenter> centers = new java.util.WeakHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized PushCenter forService(Context service) {
        PushCenter center = centers.get(service);
        if (center == null) {
            center = new PushCenter();
            centers.put(service, center);
        }
        return center;
    }

    public void post(Runnable job, int delaySeconds) {
        executor.schedule(job, delaySeconds, TimeUnit.SECONDS);
    }
}
