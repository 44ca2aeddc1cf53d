/*
 * Singleton that passes each satellite update from the GNSS status callback to every attached
 * algorithm listener, with one wall-clock time per update. attach adds listeners without
 * duplicates. Until a dispatch call returns true, each attach tries again to register the registry
 * with that call's callback.
 */
package registry;

import algo.AlgoListener;

import app.context.AppContext;
import app.gnss.SensorEvent;

import collection.CollectionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans the system GNSS status out to the algorithm listeners (RtkAlgoManager.startRtk). The
 * registry registers itself for GNSS status with the first listener's looper.
 */
public final class CallbackRegistry implements SensorEvent {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    /**
     * Copy-on-write, so onSatelliteChanged can iterate while attach adds on another thread.
     */
    public final CopyOnWriteArrayList<AlgoListener> listeners = new CopyOnWriteArrayList<>();
    public boolean registered;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public final synchronized void attach(AlgoListener listener, CollectionCallback callback) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
        if (!registered) {
            registered = AppContext.services.getRenderer().dispatch(this, callback);
        }
    }

    /**
     * First-fix, start and stop events are ignored.
     */
    @Override
    public void onFirstFix(int ttffMillis) {
    }

    @Override
    public void onSatelliteChanged(int count, float dop, List satellites) {
        long now = System.currentTimeMillis();
        for (AlgoListener listener : listeners) {
            listener.onSatellites(satellites, now);
        }
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }
}
