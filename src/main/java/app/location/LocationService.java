/*
 * Implements GnssManager by forwarding each call to the SensorProvider singleton and returning its
 * result unchanged. It also adds plain-named aliases: requestUpdates and removeUpdates reach the
 * same provider methods as addListener and removeListener for location callbacks, and the
 * SensorEvent overloads of addListener and removeListener reach the provider's dispatch and
 * remove. Maps of measurement and navigation listeners are kept in this class rather than in the
 * provider, next to a GNSS cache and a status context built with this service.
 */
package app.location;

import app.gnss.GnssListener;
import app.gnss.GnssManager;
import app.gnss.SensorConfig;
import app.gnss.SensorEvent;
import app.provider.SensorProvider;
import app.sensor.SensorType;
import callback.LocationCallback;
import collection.CollectionCallback;

/**
 * GNSS service of the registry (ServiceHolder): answers from SensorProvider and adds the update
 * and status calls under their plain names.
 */
public class LocationService implements GnssManager {
    /** Last raw measurements and satellite status, for the IOD model (IodDiscern; IodInitTask registers them). */
    public final cache.GnssCache gnssCache = new cache.GnssCache();
    /**
     * Built with this service as argument while the service is still being constructed, so fields
     * declared further down, such as the listener maps, are not yet set at that moment.
     */
    public final location.iod.IodContext satelliteStatus = new location.iod.IodContext(this);

    /** Satellites of the last GNSS status; null when none is known. */
    public java.util.List getSatellites() {
        // Returns the context's field directly, so callers see whatever list it holds right now,
        // possibly null.
        return satelliteStatus.satellites;
    }

    /**
     * Alias of addListener(LocationCallback, CollectionCallback); both end in the same provider
     * call.
     */
    public boolean requestUpdates(LocationCallback callback, CollectionCallback collectionCallback) {
        return SensorProvider.instance.addListener(callback, collectionCallback);
    }

    public boolean removeUpdates(LocationCallback callback) {
        return SensorProvider.instance.removeListener(callback);
    }

    /**
     * This SensorEvent overload goes to the provider's dispatch, the same route as the dispatch
     * override below.
     */
    public boolean addListener(SensorEvent event, CollectionCallback callback) {
        return SensorProvider.instance.dispatch(event, callback);
    }

    /**
     * Same provider call as remove(SensorEvent).
     */
    public boolean removeListener(SensorEvent event) {
        return SensorProvider.instance.remove(event);
    }

    @Override
    public void init() {
        SensorProvider.instance.init();
    }

    @Override
    public boolean add(LocationCallback callback) {
        return SensorProvider.instance.add(callback);
    }

    @Override
    public boolean contains(SensorType type) {
        return SensorProvider.instance.contains(type);
    }

    @Override
    public boolean remove(SensorEvent event) {
        return SensorProvider.instance.remove(event);
    }

    @Override
    public boolean addListener(LocationCallback callback, CollectionCallback collectionCallback) {
        return SensorProvider.instance.addListener(callback, collectionCallback);
    }

    @Override
    public boolean startSensor(SensorType type, CollectionCallback callback) {
        return SensorProvider.instance.startSensor(type, callback);
    }

    @Override
    public boolean removeListener(LocationCallback callback) {
        return SensorProvider.instance.removeListener(callback);
    }

    @Override
    public boolean setConfig(SensorConfig config) {
        return SensorProvider.instance.setConfig(config);
    }

    @Override
    public void close() {
        SensorProvider.instance.close();
    }

    @Override
    public boolean isStarted() {
        return SensorProvider.instance.isStarted();
    }

    @Override
    public boolean hasCapability(GnssListener listener) {
        return SensorProvider.instance.hasCapability(listener);
    }

    @Override
    public boolean enable(GnssListener listener, CollectionCallback callback) {
        return SensorProvider.instance.enable(listener, callback);
    }

    @Override
    public boolean attach(LocationCallback callback, CollectionCallback collectionCallback) {
        return SensorProvider.instance.attach(callback, collectionCallback);
    }

    @Override
    public boolean dispatch(SensorEvent event, CollectionCallback callback) {
        return SensorProvider.instance.dispatch(event, callback);
    }

    @Override
    public boolean applyConfig(SensorConfig config, CollectionCallback callback) {
        return SensorProvider.instance.applyConfig(config, callback);
    }

    /** Listeners of raw GNSS measurements and navigation messages, with the callbacks they run on. */
    public final java.util.Map<Object, collection.CollectionCallback> measurementListeners = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.Map<Object, collection.CollectionCallback> navigationListeners = new java.util.concurrent.ConcurrentHashMap<>();

    public boolean registerMeasurementListener(listener.MeasurementListener listener, collection.CollectionCallback callback) {
        // True only for a listener not yet mapped. A repeat registration still replaces its
        // callback but returns false. A null listener or callback is refused before the map is
        // touched, which matters because ConcurrentHashMap rejects null keys and values.
        return listener != null && callback != null && measurementListeners.put(listener, callback) == null;
    }

    public boolean unregisterMeasurementListener(listener.MeasurementListener listener) {
        // True only when the listener was registered; a null listener returns false without a
        // lookup, which ConcurrentHashMap would reject.
        return listener != null && measurementListeners.remove(listener) != null;
    }

    public boolean registerNavigationListener(listener.NavigationListener listener, collection.CollectionCallback callback) {
        // Same rules as registerMeasurementListener, applied to the navigation map.
        return listener != null && callback != null && navigationListeners.put(listener, callback) == null;
    }

    public boolean unregisterNavigationListener(listener.NavigationListener listener) {
        return listener != null && navigationListeners.remove(listener) != null;
    }
}
