package app.location.core;

import app.bridge.CollectionManager;
import app.bridge.CollectionStateHolder;
import app.bridge.FpsConfig;
import app.bridge.TrackConfig;

/**
 * Owns the collection settings and, once started, the collection manager with its run state.
 */
public final class CollectionHolder {
    public final Object fpsConfig = new FpsConfig();
    public final Object trackConfig = new TrackConfig();
    public Object stateHolder;
    public Object delegate;

    /** Builds the collection manager and starts its collection thread, once. */
    public synchronized void start() {
        if (stateHolder != null) {
            return;
        }
        CollectionStateHolder state = new CollectionStateHolder();
        CollectionManager manager = new CollectionManager(this);
        state.manager = manager;
        synchronized (state) {
            state.active = true;
        }
        stateHolder = state;
        manager.startCollection();
    }
}
