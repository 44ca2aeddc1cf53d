package app.offline;

import app.location.TypedHolder;
import app.sdk.SdkManager;

import collection.CollectionCallback;

/** Collects for a tunnel session: the session, its data holder and the looper it runs on. */
public class TunnelCollector {
    public SdkManager session;
    public TypedHolder data;
    public CollectionCallback callback;
    public boolean started;

    public void start(SdkManager session, TypedHolder data, CollectionCallback callback) {
        this.session = session;
        this.data = data;
        this.callback = callback;
        this.started = true;
    }
}
