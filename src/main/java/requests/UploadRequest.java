package requests;

import cache.CachedLocation;

/**
 * A network location request of the engine (AppContext.network): answered once, or every
 * interval ms while repeating. withParams sends RequestParams.values along.
 */
public abstract class UploadRequest {
    public long interval;
    public boolean repeating;
    public boolean withParams;

    /** The network location answering this request (null when none is known yet). */
    public abstract void onLocation(CachedLocation location);
}
