package app.tunnel;

import collection.CollectionCallback;

/** Starts the collection tunnel on the given looper. */
public interface TunnelListener {
    void startTunnel(CollectionCallback callback);
}
