/*
 * Serves BleScanService calls from a shared instance by forwarding each one, with the same
 * arguments and return value, to a BleScanState that create() builds on first use.
 * LazyDelegate.getOrCreate runs create() under its lock and caches the result, so every later call
 * reuses the same state. The state holds the scan-result map, the listener list, a result
 * callback, an event receiver and a worker handler, and it reads its mode from cloud
 * configuration.
 */
package app.provider;

import android.content.IntentFilter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.context.AppContext;
import app.ble.BleScanRequest;
import app.ble.BleScanService;
import collection.CollectionCallback;
import app.scanfilter.ScanFilterSet;
import cloud.CloudConfigStore;
import app.device.EventReceiver;
import app.location.scan.BleScanState;
import app.location.scan.ScanResultCallback;

/**
 * BLE scan provider. Lazily resolves the BLE scan implementation
 * and delegates all calls to it.
 */
public final class BleScanProvider extends LazyDelegate implements BleScanService {

    public static final BleScanProvider instance = new BleScanProvider();

    @Override
    public boolean isEnabled() {
        return ((BleScanService) getOrCreate()).isEnabled();
    }

    @Override
    public boolean isActive() {
        return ((BleScanService) getOrCreate()).isActive();
    }

    @Override
    public boolean startScan(ScanFilterSet filters, CollectionCallback callback) {
        return ((BleScanService) getOrCreate()).startScan(filters, callback);
    }

    @Override
    public boolean addFilter(BleScanRequest request) {
        return ((BleScanService) getOrCreate()).addFilter(request);
    }

    /**
     * If the guard check throws, nothing is cached, so the next forwarded call runs create()
     * again.
     */
    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        BleScanState state = new BleScanState();
        // Set before the callback and receiver are built, so while they are created the state's
        // mode is "mix". The config read below then replaces it.
        state.mode = "mix";
        // A concurrent map and a copy-on-write list let scan callbacks and listener changes arrive
        // from different threads without extra locking.
        state.results = new ConcurrentHashMap();
        state.listeners = new CopyOnWriteArrayList();

        IntentFilter filter = new IntentFilter();
        state.callback = new ScanResultCallback(state);
        state.receiver = new EventReceiver(5, state);

        JSONObject config = CloudConfigStore.instance.getJson("indoorconfig", new JSONObject());
        // When "ble_str" is absent from the returned "indoorconfig" object, the mode stays "mix".
        state.mode = config.optString("ble_str", "mix");

        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");

        // Handler for the state's work, taken from the shared workers and built with the app's
        // main callback.
        state.dispatcher = AppContext.workers.createHandler(
                AppContext.mainCallback, null);

        return state;
    }

    @Override
    public boolean stopScan(ScanFilterSet filters) {
        return ((BleScanService) getOrCreate()).stopScan(filters);
    }

    @Override
    public boolean removeFilter(BleScanRequest request, CollectionCallback callback) {
        return ((BleScanService) getOrCreate()).removeFilter(request, callback);
    }

    @Override
    public boolean isReady() {
        return ((BleScanService) getOrCreate()).isReady();
    }
}
