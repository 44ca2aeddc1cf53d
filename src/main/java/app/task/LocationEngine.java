package app.task;

import android.content.Context;
import android.os.Handler;

import app.bridge2.ChannelHandler;
import app.core2.LocationPipeline;
import app.location.ServiceWrapper;
import app.location.callback.ScanCallback2;
import app.location.core.SchemaFactory;

/**
 * The location engine: start() runs InitThread, which fills these fields on thread "alocmain";
 * exit() and setScene() post ExitTask and LocSceneTask to that thread.
 */
public final class LocationEngine {

    public volatile Handler handler;
    public ChannelHandler signalChannel;
    public LocationPipeline pipeline;
    public ScanCallback2 scanCallback;
    public SchemaFactory schemaFactory;
    public volatile boolean initialized;
    public InitThread thread;

    public LocationEngine(ScanCallback2 scanCallback, SchemaFactory schemaFactory) {
        this.scanCallback = scanCallback;
        this.schemaFactory = schemaFactory;
    }

    /** Starts the engine once. */
    public synchronized void start(Context context, ServiceWrapper config) {
        if (thread == null) {
            thread = new InitThread(this, context, config);
            thread.start();
        }
    }

    /** Applies a location scene on the engine thread; false before init has run. */
    public boolean setScene(int scene) {
        Handler h = handler;
        return initialized && h != null && h.post(new LocSceneTask(this, scene, 0));
    }

    /** Shuts the engine down on its thread (kind 0), or only stops the pipeline (kind 1). */
    public boolean exit(int kind) {
        Handler h = handler;
        return initialized && h != null && h.post(new ExitTask(this, kind));
    }

    /** Network requests are slowed down until this elapsedRealtime (app.core2.ChannelHandler). */
    public volatile long decelerateUntil;
    /** 0 while no location request is running. */
    public volatile int state;

    /** Records an engine event by its metric id. */
    public void dispatch(int id) {
        metrics.Metrics.record(id);
    }
}
