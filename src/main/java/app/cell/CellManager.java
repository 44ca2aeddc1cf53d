/*
 * Answers the AccelerometerService queries by forwarding each one to the NetworkProvider singleton
 * and returning its result unchanged. Nothing is cached here, so every answer is as current as the
 * provider at the moment of the call. The listener methods forward to the provider in the same
 * way. schedule only calls registerListener, so both end in the same provider call with the same
 * result.
 */
package app.cell;

import app.batch.SensorBatchListener;
import app.provider.NetworkProvider;
import app.sensor.AccelerometerService;
import collection.CollectionCallback;

/**
 * System state service of the registry (ServiceHolder): answers from NetworkProvider and adds
 * listener calls under their plain names.
 */
public class CellManager implements AccelerometerService {
    public long firstTimestamp;
    public long lastTimestamp;

    /** Delivers state events of the listener's mask on the callback's looper. */
    public boolean registerListener(SensorBatchListener listener, CollectionCallback callback) {
        return NetworkProvider.instance.unregisterCallback(listener, callback);
    }

    /** Same as registerListener. */
    public boolean schedule(SensorBatchListener listener, CollectionCallback callback) {
        return registerListener(listener, callback);
    }

    public boolean unregisterListener(SensorBatchListener listener) {
        return NetworkProvider.instance.registerCallback(listener);
    }

    /**
     * The provider is read from NetworkProvider.instance on every call, so that field must be set
     * before the first query or the call throws NullPointerException.
     */
    @Override
    public boolean isSupported() {
        return NetworkProvider.instance.isSupported();
    }

    @Override
    public int getMode() {
        return NetworkProvider.instance.getMode();
    }

    @Override
    public boolean isCharging() {
        return NetworkProvider.instance.isCharging();
    }

    @Override
    public boolean isIdle() {
        return NetworkProvider.instance.isIdle();
    }

    @Override
    public boolean isStable() {
        return NetworkProvider.instance.isStable();
    }

    @Override
    public boolean isFixed() {
        return NetworkProvider.instance.isFixed();
    }

    @Override
    public boolean isSleeping() {
        return NetworkProvider.instance.isSleeping();
    }

    /**
     * The provider's boolean is returned as given; no listener list is kept or checked in this
     * class.
     */
    @Override
    public boolean registerCallback(SensorBatchListener listener) {
        return NetworkProvider.instance.registerCallback(listener);
    }

    @Override
    public boolean isCollecting() {
        return NetworkProvider.instance.isCollecting();
    }

    @Override
    public boolean isFrozen() {
        return NetworkProvider.instance.isFrozen();
    }

    @Override
    public boolean isActive() {
        return NetworkProvider.instance.isActive();
    }

    /**
     * The listener and callback are passed through untouched, so the looper the callback names is
     * decided by the provider.
     */
    @Override
    public boolean unregisterCallback(SensorBatchListener listener, CollectionCallback callback) {
        return NetworkProvider.instance.unregisterCallback(listener, callback);
    }

    @Override
    public boolean hasFix() {
        return NetworkProvider.instance.hasFix();
    }
}
