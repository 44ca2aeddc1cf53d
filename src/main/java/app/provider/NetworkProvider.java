/*
 * Answers AccelerometerService queries and handles callback registration by forwarding them to one
 * MagnetometerState. create() builds that state on first use and LazyDelegate caches it. The state
 * starts neither collecting nor frozen and gets an event handler bound to a looper plus an event
 * receiver, and both refer back to the state.
 */
package app.provider;

import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.sensor.AccelerometerService;
import app.batch.SensorBatchListener;
import collection.CollectionCallback;
import events.EventHandler;
import app.device.EventReceiver;
import app.location.scan.MagnetometerState;

/**
 * Lazily resolves the motion state implementation
 * (MagnetometerState in app.location.scan) and delegates all calls to it.
 */
public final class NetworkProvider extends LazyDelegate implements AccelerometerService {

    /**
     * The delegate is cached per provider object, so callers meant to share one state should all
     * go through this field.
     */
    public static final NetworkProvider instance = new NetworkProvider();

    @Override
    public boolean isSupported() {
        return ((AccelerometerService) getOrCreate()).isSupported();
    }

    @Override
    public int getMode() {
        return ((AccelerometerService) getOrCreate()).getMode();
    }

    @Override
    public boolean isCharging() {
        return ((AccelerometerService) getOrCreate()).isCharging();
    }

    @Override
    public boolean isIdle() {
        return ((AccelerometerService) getOrCreate()).isIdle();
    }

    @Override
    public boolean isStable() {
        return ((AccelerometerService) getOrCreate()).isStable();
    }

    @Override
    public boolean isFixed() {
        return ((AccelerometerService) getOrCreate()).isFixed();
    }

    @Override
    public boolean isSleeping() {
        return ((AccelerometerService) getOrCreate()).isSleeping();
    }

    @Override
    public boolean registerCallback(SensorBatchListener listener) {
        return ((AccelerometerService) getOrCreate()).registerCallback(listener);
    }

    @Override
    public boolean isCollecting() {
        return ((AccelerometerService) getOrCreate()).isCollecting();
    }

    @Override
    public boolean isFrozen() {
        return ((AccelerometerService) getOrCreate()).isFrozen();
    }

    @Override
    public boolean isActive() {
        return ((AccelerometerService) getOrCreate()).isActive();
    }

    @Override
    public boolean unregisterCallback(SensorBatchListener listener, CollectionCallback callback) {
        return ((AccelerometerService) getOrCreate()).unregisterCallback(listener, callback);
    }

    @Override
    public boolean hasFix() {
        return ((AccelerometerService) getOrCreate()).hasFix();
    }

    /**
     * As in the other providers, a throw from the guard check leaves the cache empty, so the next
     * call tries again.
     */
    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        MagnetometerState state = new MagnetometerState();
        // Both flags are set to false before any handler or receiver exists that could act on the
        // state.
        state.collecting = false;
        state.frozen = false;

        CollectionCallback cb = AppContext.mainCallback;
        // Uses the main callback's looper whenever that callback is set, and the main looper only
        // when the callback is null. Handler work then runs on that looper's thread.
        Looper looper = (cb != null) ? cb.looper : Looper.getMainLooper();
        Handler handler = new Handler(looper);

        // The event handler wraps the looper-bound Handler, so its work is delivered on that
        // looper's thread rather than the caller's.
        state.eventHandler = new EventHandler(state, handler, 4);
        state.receiver = new EventReceiver(6, state);

        return state;
    }
}
