/*
 * Forwards every GnssManager call to one SensorState that create() builds and LazyDelegate caches;
 * the calls cover listener and callback management, sensor start, config and lifecycle. Creation
 * wires connect and disconnect listeners and a Handler on the main callback's looper or the main
 * looper. It posts at most one DeviceInfoTask, chosen by OS and feature checks, then adds start,
 * stop and poll tasks, a delegate, and three values from cloud config.
 */
package app.provider;

import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.gnss.GnssListener;
import callback.LocationCallback;
import app.gnss.SensorConfig;
import app.gnss.SensorEvent;
import app.gnss.GnssManager;
import app.sensor.SensorType;
import collection.CollectionCallback;
import platform.FileUtils;
import feature.FeatureGateA;
import feature.FeatureGateB;
import feature.FeatureGateC;
import app.gate.ApproxLocationState;
import app.location.callback.DeviceInfoTask;
import cloud.CloudConfigStore;
import app.location.scan.SensorDelegate;
import app.location.scan.SensorConnectListener;
import app.location.scan.SensorDisconnectListener;
import app.location.scan.SensorState;
import app.location.scan.SensorStartTask;
import app.location.scan.SensorStopTask;
import app.location.scan.SensorPollTask;

/**
 * Sensor/GNSS provider. Lazily resolves the sensor implementation
 * (SensorState in app.location.scan) and delegates all calls to it.
 */
public final class SensorProvider extends LazyDelegate implements GnssManager {

    public static final SensorProvider instance = new SensorProvider();

    /**
     * Void lifecycle calls still go through getOrCreate, so calling init or close first also
     * builds the whole state.
     */
    @Override
    public void init() {
        ((GnssManager) getOrCreate()).init();
    }

    @Override
    public boolean add(LocationCallback callback) {
        return ((GnssManager) getOrCreate()).add(callback);
    }

    @Override
    public boolean contains(SensorType type) {
        return ((GnssManager) getOrCreate()).contains(type);
    }

    @Override
    public boolean remove(SensorEvent event) {
        return ((GnssManager) getOrCreate()).remove(event);
    }

    @Override
    public boolean addListener(LocationCallback callback, CollectionCallback collectionCallback) {
        return ((GnssManager) getOrCreate()).addListener(callback, collectionCallback);
    }

    @Override
    public boolean startSensor(SensorType type, CollectionCallback callback) {
        return ((GnssManager) getOrCreate()).startSensor(type, callback);
    }

    @Override
    public boolean removeListener(LocationCallback callback) {
        return ((GnssManager) getOrCreate()).removeListener(callback);
    }

    @Override
    public boolean setConfig(SensorConfig config) {
        return ((GnssManager) getOrCreate()).setConfig(config);
    }

    @Override
    public void close() {
        ((GnssManager) getOrCreate()).close();
    }

    @Override
    public boolean isStarted() {
        return ((GnssManager) getOrCreate()).isStarted();
    }

    @Override
    public boolean hasCapability(GnssListener listener) {
        return ((GnssManager) getOrCreate()).hasCapability(listener);
    }

    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        SensorState state = new SensorState();
        state.extrasEnabled = true;

        state.connectListener = new SensorConnectListener(state);
        state.disconnectListener = new SensorDisconnectListener(state);

        // Falls back to the main looper both when the main callback is null and when its looper is
        // null, so the Handler always gets a non-null looper.
        CollectionCallback cb = AppContext.mainCallback;
        Looper callbackLooper = (cb != null) ? cb.looper : null;
        Looper looper = (callbackLooper != null) ? callbackLooper : android.os.Looper.getMainLooper();
        state.handler = new Handler(looper);
        Handler handler = state.handler;

        // The checks run in order and stop at the first match. For example, when isOsA is false
        // but isOsB and FeatureGateB both hold, only DeviceInfoTask(15) is posted and the C and
        // approximate-location checks are skipped. With no match, no task is posted.
        if (FileUtils.isOsA() && FeatureGateA.isEnabled()) {
            handler.post(new DeviceInfoTask(10));
        } else if (FileUtils.isOsB() && FeatureGateB.isEnabled()) {
            handler.post(new DeviceInfoTask(15));
        } else if (FileUtils.isOsC() && FeatureGateC.isEnabled()) {
            handler.post(new DeviceInfoTask(8));
        } else if (ApproxLocationState.isSupported() && ApproxLocationState.isEnabled()) {
            handler.post(new DeviceInfoTask(9));
        }

        // Each task, and the delegate below, takes the state itself, so they work on the same
        // fields that the config reads below fill in.
        state.startTask = new SensorStartTask(state);
        state.stopTask = new SensorStopTask(state);
        state.pollTask = new SensorPollTask(state);

        state.delegate = new SensorDelegate(state);

        CloudConfigStore config = CloudConfigStore.instance;
        // The field's current value is passed as the default, so timeAlign keeps SensorState's
        // initial value when "timeAlign" is absent. Here the default comes before the key, unlike
        // getString below.
        state.timeAlign = config.getLong(state.timeAlign, "timeAlign");
        state.sceneTag = config.getString("sysrecscene", "");
        // "locExtras" defaults to 1, so extras stay enabled unless config sets another value; for
        // example 0 or 2 turns them off.
        state.extrasEnabled = (config.getInt(1, "locExtras") == 1);

        return state;
    }

    @Override
    public boolean enable(GnssListener listener, CollectionCallback callback) {
        return ((GnssManager) getOrCreate()).enable(listener, callback);
    }

    @Override
    public boolean attach(LocationCallback callback, CollectionCallback collectionCallback) {
        return ((GnssManager) getOrCreate()).attach(callback, collectionCallback);
    }

    @Override
    public boolean dispatch(SensorEvent event, CollectionCallback callback) {
        return ((GnssManager) getOrCreate()).dispatch(event, callback);
    }

    @Override
    public boolean applyConfig(SensorConfig config, CollectionCallback callback) {
        return ((GnssManager) getOrCreate()).applyConfig(config, callback);
    }
}
