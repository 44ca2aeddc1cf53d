/*
 * Answers each UploadRequest with the latest cached network location on a Handler bound to the
 * callback's looper, or to the main looper when there is none. Calling request again for the same
 * object cancels its earlier schedule first. The posted task answers at once, then reposts itself
 * every interval ms while repeating. A one-shot task drops its map entries after it answers.
 * onNetworkLocation replaces the shared location and ignores null.
 */
package requests;

import android.os.Handler;
import android.os.Looper;

import cache.CachedLocation;

import collection.CollectionCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's network location requests (AppContext.network). Each request is answered on its
 * looper with the newest network location: at once, then every interval ms while repeating. The
 * network location pipeline hands each answer to onNetworkLocation.
 */
public final class NetworkRequester {
    private final ConcurrentHashMap<UploadRequest, Runnable> pending = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<UploadRequest, Handler> handlers = new ConcurrentHashMap<>();
    private volatile CachedLocation last;

    public final void request(final UploadRequest req, boolean flag, CollectionCallback callback) {
        cancel(req);
        Looper looper = callback != null && callback.looper != null ? callback.looper : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A run that was already posted or delayed when cancel ran still fires, and this
                // check makes it return without answering.
                if (!pending.containsKey(req)) {
                    return;
                }
                req.onLocation(last);
                if (req.repeating && req.interval > 0) {
                    handler.postDelayed(this, req.interval);
                } else {
                    pending.remove(req);
                    handlers.remove(req);
                }
            }
        };
        pending.put(req, task);
        handlers.put(req, handler);
        handler.post(task);
    }

    public final void cancel(UploadRequest req) {
        if (req == null) {
            return;
        }
        // Removing the map entries also stops a task that is running now, because its next run
        // fails the pending check.
        Runnable task = pending.remove(req);
        Handler handler = handlers.remove(req);
        if (task != null && handler != null) {
            handler.removeCallbacks(task);
        }
    }

    public final CachedLocation lastLocation() {
        return last;
    }

    public final void onNetworkLocation(CachedLocation location) {
        if (location != null) {
            last = location;
        }
    }
}
