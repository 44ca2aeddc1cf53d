package app.collect;

import app.tunnel.Tunnel;
import app.tunnel.TunnelCallback;

import collection.CollectionCallback;

/** Creates the collection tunnel that runs on the callback's looper and reports to the listener. */
public interface TunnelFactory {
    Tunnel create(CollectionCallback callback, TunnelCallback listener);
}
