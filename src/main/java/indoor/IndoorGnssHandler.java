package indoor;

import app.context.AppContext;

import cache.CachedLocation;

import location.iod.IodTimedRequest;

/**
 * Indoor check of the GNSS provider: while it runs, a repeating network request keeps the newest
 * network answer in cachedLocation.
 */
public final class IndoorGnssHandler {
    public final int kind;
    public Object owner;
    public Object request;
    public boolean skipIndoor;
    public boolean requesting;
    public volatile CachedLocation cachedLocation;

    public IndoorGnssHandler(int kind) {
        this.kind = kind;
    }

    public final void stop() {
        if (requesting && request != null) {
            AppContext.network.cancel((IodTimedRequest) request);
        }
        requesting = false;
        cachedLocation = null;
    }
}
