package engine;

import app.push.ByteString;

import collection.CollectionCallback;

/** Handler wrapper on a CollectionCallback's looper for a GNSS algorithm session. */
public final class RtkEngine extends ByteString {
    public RtkEngine(CollectionCallback callback) {
        super(callback.looper, null);
        this.context = callback;
    }
}
