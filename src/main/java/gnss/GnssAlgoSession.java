/*
 * Holds one soft-GNSS session's flags and collaborators; stop() tears the session down through the
 * algorithm manager's engine and the network layer.
 */
package gnss;

import algo.LocationFix;

import app.context.AppContext;

import engine.RtkEngine;

import fetch.FetchHelper;

import app.location.ServiceWrapper;

import app.estimate.EditorSession;

public final class GnssAlgoSession {
    public boolean started;
    public boolean registered;
    public RtkEngine engine;
    public LocationFix request;
    public EditorSession locationSource;
    public ServiceWrapper dataCache;
    public String sourceName;
    public boolean ready;
    public long startTime;
    public RtkAlgoManager algo;
    public FetchHelper listener;

    /**
     * When the session is not started, this only clears started. Event 3 reaches the engine only
     * if the manager exists and is loaded, and the listener is cancelled only while registered.
     */
    public final void stop() {
        if (this.started) {
            RtkAlgoManager rtkAlgoManager = this.algo;
            if (rtkAlgoManager != null && rtkAlgoManager.loaded) {
                rtkAlgoManager.pushToEngine(3, 0, null);
            }

            this.ready = false;
            if (this.registered) {
                AppContext.network.cancel(this.listener);
            }

            this.registered = false;
        }

        this.started = false;
    }
}
