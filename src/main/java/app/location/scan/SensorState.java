/*
 * Shares system location and sensor sources among many listeners. GPS fixes, GNSS status and NMEA
 * share one system registration, which startGps and stopGps make on handler's thread. Each add or
 * remove of those listeners calls updateGps, which posts the start or stop task depending on
 * whether any GPS, status or NMEA listener remains. Passive location and GNSS measurements are
 * registered when their first listener arrives and released when the last goes; each accelerometer
 * listener gets its own registration keyed by SensorType. Events fan out either by posting to a
 * per-listener Handler or through a CallbackAdapter. handler, the tasks and the delegate listeners
 * are not assigned here and must be set before any listener is added.
 */
package app.location.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;
import app.gnss.GnssListener;
import app.gnss.GnssManager;
import app.gnss.SensorConfig;
import app.gnss.SensorEvent;
import app.location.callback.CallbackAdapter;
import app.payload.SensorPayload;
import app.sensor.SensorType;
import callback.LocationCallback;
import collection.CollectionCallback;
import logging.Logger2;

/**
 * GNSS and location state behind SensorProvider: runs the system GPS, passive, status, NMEA and
 * measurement listeners on {@link #handler}'s looper while anyone listens, and hands their events
 * to the registered listeners on each listener's own looper.
 */
public final class SensorState implements GnssManager {
    public boolean extrasEnabled;
    public SensorConnectListener connectListener;
    public SensorDisconnectListener disconnectListener;
    public Handler handler;
    public SensorStartTask startTask;
    public SensorStopTask stopTask;
    public SensorPollTask pollTask;
    public SensorDelegate delegate;
    public long timeAlign;
    public String sceneTag;
    /**
     * Written only by startGps and stopGps. It is volatile so isStarted sees the latest value from
     * other threads.
     */
    private volatile boolean started;

    /**
     * Each listener maps to a Handler on its own looper. Adding the same callback again replaces
     * its handler.
     */
    private final Map<LocationCallback, Handler> gpsListeners = new ConcurrentHashMap<>();
    private final Map<LocationCallback, Handler> passiveListeners = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<CallbackAdapter> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CallbackAdapter> nmeaListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CallbackAdapter> measurementListeners = new CopyOnWriteArrayList<>();
    private final Map<SensorType, SensorEventListener> sensorListeners = new ConcurrentHashMap<>();
    /**
     * Passive provider fixes reach passive listeners the same way the poll task delivers them.
     */
    private final LocationListener passiveDelegate = location -> onPassiveLocation(SensorDelegate.toAmapLocation(location));
    private final android.location.GnssMeasurementsEvent.Callback measurementCallback = new android.location.GnssMeasurementsEvent.Callback() {
        @Override
        public void onGnssMeasurementsReceived(android.location.GnssMeasurementsEvent event) {
            for (CallbackAdapter adapter : measurementListeners) {
                // Each listener gets its own copy of the measurement collection, wrapped in a
                // two-element array whose second slot is null.
                adapter.post(1, 0, 0, new Object[] {new java.util.ArrayList<>(event.getMeasurements()), null});
            }
        }

        @Override
        public void onStatusChanged(int status) {
            for (CallbackAdapter adapter : measurementListeners) {
                // The measurement status code travels in arg1.
                adapter.post(2, status, 0, null);
            }
        }
    };

    private static LocationManager locationManager() {
        return (LocationManager) ((Context) AppContext.context).getSystemService(Context.LOCATION_SERVICE);
    }

    private static Handler handlerFor(CollectionCallback callback) {
        // Each call makes a new Handler. Without a callback or a looper, events run on the main
        // thread.
        return new Handler(callback != null && callback.looper != null ? callback.looper : Looper.getMainLooper());
    }

    void onLocation(AmapLocation location) {
        for (Map.Entry<LocationCallback, Handler> entry : gpsListeners.entrySet()) {
            LocationCallback listener = entry.getKey();
            // The same location object goes to every listener, each through its own handler.
            entry.getValue().post(() -> listener.onLocationChanged(location));
        }
    }

    void onPassiveLocation(AmapLocation location) {
        for (Map.Entry<LocationCallback, Handler> entry : passiveListeners.entrySet()) {
            LocationCallback listener = entry.getKey();
            entry.getValue().post(() -> listener.onLocationChanged(location));
        }
    }

    void onProvider(String provider, boolean enabled) {
        for (Map.Entry<LocationCallback, Handler> entry : gpsListeners.entrySet()) {
            LocationCallback listener = entry.getKey();
            entry.getValue().post(() -> {
                if (enabled) {
                    listener.onProviderEnabled(provider);
                } else {
                    listener.onProviderDisabled(provider);
                }
            });
        }
    }

    void postStatus(int what, int arg1, int arg2, Object obj) {
        for (CallbackAdapter adapter : statusListeners) {
            adapter.post(what, arg1, arg2, obj);
        }
    }

    void postNmea(long timestamp, String nmea) {
        for (CallbackAdapter adapter : nmeaListeners) {
            // The 64-bit timestamp is split across two int arguments and can be rebuilt as ((long)
            // arg1 << 32) | (arg2 & 0xFFFFFFFFL). For example, 0x100000005 gives arg1 1 and arg2
            // 5.
            adapter.post(1, (int) (timestamp >>> 32), (int) timestamp, nmea);
        }
    }

    /** Registers the GPS, status and NMEA listeners; runs on handler's looper. */
    void startGps() {
        // Because of this guard, repeated start posts from updateGps have no effect once GPS is
        // running.
        if (started) {
            return;
        }
        try {
            LocationManager manager = locationManager();
            // GPS fixes are requested at most once per second, with no minimum distance, and
            // delivered on handler's looper.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, delegate, handler.getLooper());
            manager.registerGnssStatusCallback(connectListener, handler);
            manager.addNmeaListener(disconnectListener, handler);
            // Set only after all three registrations return. A SecurityException leaves started
            // false, so the next posted start tries again.
            started = true;
        } catch (SecurityException e) {
            Logger2.warn("SensorState", "no location permission");
        } catch (Throwable t) {
            Logger2.error("SensorState", t);
        }
    }

    void stopGps() {
        if (!started) {
            return;
        }
        try {
            LocationManager manager = locationManager();
            manager.removeUpdates(delegate);
            manager.unregisterGnssStatusCallback(connectListener);
            manager.removeNmeaListener(disconnectListener);
        } catch (Throwable t) {
            Logger2.error("SensorState", t);
        }
        // Cleared even when removal threw, so a later start registers afresh.
        started = false;
    }

    private void updateGps() {
        // Passive and measurement listeners are not counted, because they keep their own
        // registrations.
        boolean wanted = !gpsListeners.isEmpty() || !statusListeners.isEmpty() || !nmeaListeners.isEmpty();
        // Posting keeps every start and stop on handler's thread, in the order they were
        // requested.
        handler.post(wanted ? startTask : stopTask);
    }

    @Override
    public void init() {
        // Only passive listeners already present when the task runs receive the last known fix.
        handler.post(pollTask);
    }

    @Override
    public boolean addListener(LocationCallback callback, CollectionCallback collectionCallback) {
        // The listener is stored before the start is posted, so it is already in the map when the
        // first fix arrives.
        gpsListeners.put(callback, handlerFor(collectionCallback));
        updateGps();
        return true;
    }

    @Override
    public boolean removeListener(LocationCallback callback) {
        gpsListeners.remove(callback);
        updateGps();
        return true;
    }

    @Override
    public boolean attach(LocationCallback callback, CollectionCallback collectionCallback) {
        // Checked before the put, so only the first passive listener starts passive updates. Those
        // updates are requested with no interval or distance limit.
        boolean first = passiveListeners.isEmpty();
        passiveListeners.put(callback, handlerFor(collectionCallback));
        if (first) {
            try {
                locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, passiveDelegate, handler.getLooper());
            } catch (SecurityException e) {
                Logger2.warn("SensorState", "no location permission");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean add(LocationCallback callback) {
        // Removes the passive listener and stops passive updates once the map is empty.
        passiveListeners.remove(callback);
        if (passiveListeners.isEmpty()) {
            locationManager().removeUpdates(passiveDelegate);
        }
        return true;
    }

    @Override
    public boolean dispatch(SensorEvent event, CollectionCallback callback) {
        // A listener added twice gets two adapters and receives each status event twice.
        statusListeners.add(new CallbackAdapter(event, callback, 6));
        updateGps();
        return true;
    }

    @Override
    public boolean remove(SensorEvent event) {
        // Drops every adapter for this exact instance before updateGps decides whether GPS is
        // still needed.
        removeAdapter(statusListeners, event);
        updateGps();
        return true;
    }

    @Override
    public boolean applyConfig(SensorConfig config, CollectionCallback callback) {
        // NMEA listeners follow the same pattern and also keep GPS running.
        nmeaListeners.add(new CallbackAdapter(config, callback, 5));
        updateGps();
        return true;
    }

    @Override
    public boolean setConfig(SensorConfig config) {
        removeAdapter(nmeaListeners, config);
        updateGps();
        return true;
    }

    @Override
    public boolean enable(GnssListener listener, CollectionCallback callback) {
        // The measurement callback is registered only for the first listener, and the system's
        // result is returned then. Later listeners just get true.
        boolean first = measurementListeners.isEmpty();
        measurementListeners.add(new CallbackAdapter(listener, callback, 3));
        if (first) {
            try {
                return locationManager().registerGnssMeasurementsCallback(measurementCallback, handler);
            } catch (SecurityException e) {
                Logger2.warn("SensorState", "no location permission");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasCapability(GnssListener listener) {
        // Removes this listener's adapters and unregisters the measurement callback once none
        // remain; it always returns true.
        removeAdapter(measurementListeners, listener);
        if (measurementListeners.isEmpty()) {
            locationManager().unregisterGnssMeasurementsCallback(measurementCallback);
        }
        return true;
    }

    /** Readings of the accelerometer go to the listener on its looper. */
    @Override
    public boolean startSensor(SensorType type, CollectionCallback callback) {
        SensorManager manager = (SensorManager) ((Context) AppContext.context).getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is used whatever type is given. type only keys the registration,
        // allowing one per type.
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null || sensorListeners.containsKey(type)) {
            return false;
        }
        CallbackAdapter adapter = new CallbackAdapter(type, callback, 4);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(android.hardware.SensorEvent event) {
                SensorPayload payload = new SensorPayload();
                payload.sensorType = event.sensor.getType();
                // The values array is cloned because the system may reuse the event object after
                // the callback returns.
                payload.values = event.values.clone();
                payload.accuracy = event.accuracy;
                payload.timestamp = event.timestamp;
                adapter.post(1, 0, 0, payload);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
                // Accuracy changes go out as code 2, with the accuracy in arg1.
                adapter.post(2, accuracy, 0, null);
            }
        };
        sensorListeners.put(type, listener);
        // Readings arrive at game rate on handler's thread and are then posted through the
        // adapter.
        return manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME, handler);
    }

    @Override
    public boolean contains(SensorType type) {
        // Removes and unregisters the listener for this type, and reports whether one was
        // registered.
        SensorEventListener listener = sensorListeners.remove(type);
        if (listener != null) {
            ((SensorManager) ((Context) AppContext.context).getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
        }
        return listener != null;
    }

    @Override
    public void close() {
        // Only GPS, status and NMEA listeners are dropped. Passive, measurement and sensor
        // registrations stay until each is removed on its own.
        gpsListeners.clear();
        statusListeners.clear();
        nmeaListeners.clear();
        handler.post(stopTask);
    }

    @Override
    public boolean isStarted() {
        // Reflects the system GPS registration. It lags listener changes, because starts and stops
        // are posted to the handler.
        return started;
    }

    private static void removeAdapter(CopyOnWriteArrayList<CallbackAdapter> adapters, Object target) {
        for (CallbackAdapter adapter : adapters) {
            // Matching is by identity, and all matches are removed. The copy-on-write list lets
            // the loop remove entries while iterating.
            if (adapter.target == target) {
                adapters.remove(adapter);
                adapter.clear();
            }
        }
    }
}
