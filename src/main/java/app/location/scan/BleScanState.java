/*
 * Runs one shared low-latency BLE scan for any number of BleScanRequest listeners and passes its
 * results to all of them. removeFilter registers a request and starts the scan. addFilter
 * unregisters a request and stops the scan once no listener is left, and stopScan stops it only
 * when the list is already empty. Results arrive as messages on a handler bound to the caller's
 * looper and are kept as the latest ScanResult per device address. Every listener gets the full
 * set each time, and callback's scanning flag is the run state guarded by the synchronized start
 * and stop methods.
 */
package app.location.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.BleScanRequest;
import app.ble.BleScanService;
import app.device.EventReceiver;
import app.location.core.ScanHandler;
import app.push.ByteString;
import app.scanfilter.ScanFilterSet;
import collection.CollectionCallback;

/**
 * BLE scanning behind BleScanProvider: one low-latency LE scan shared by all requests, with the
 * latest result per device address handed to every request.
 */
public final class BleScanState implements BleScanService {
    /** "mix", or the cloud config's ble_str. */
    public String mode;
    /**
     * Holds the latest result per device address: a newer result for the same address replaces the
     * older one, and the map is emptied when scanning stops.
     */
    public ConcurrentHashMap results;
    public CopyOnWriteArrayList listeners;
    public ScanResultCallback callback;
    public EventReceiver receiver;
    /** Worker handler for discovery intents (EventReceiver kind 5). */
    public ByteString dispatcher;
    public BluetoothLeScanner scanner;

    public static boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean canScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private synchronized boolean startScanning(CollectionCallback looper) {
        // When a scan is already running, a later request shares it instead of starting another.
        if (callback.scanning) {
            return true;
        }
        if (!canScan()) {
            return false;
        }
        try {
            scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (scanner == null) {
                return false;
            }
            // Results are handled on the caller's looper when one is given, otherwise on the main
            // thread.
            Looper target = looper != null && looper.looper != null ? looper.looper : Looper.getMainLooper();
            callback.handler = new ScanHandler(target, msg -> {
                ScanResult result = (ScanResult) msg.obj;
                results.put(result.getDevice().getAddress(), result);
                callback.lastResultTime = System.currentTimeMillis();
                // Copies the map so every listener gets the same fixed snapshot, passed with
                // result code 0.
                ArrayList list = new ArrayList(results.values());
                for (Object request : listeners) {
                    ((BleScanRequest) request).onResults(0, list);
                }
                return true;
            });
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
            callback.lastScanTime = System.currentTimeMillis();
            callback.scanning = true;
            // The timeout task runs 10 seconds after the scan starts, unless stopScanning removes
            // it first.
            callback.handler.postDelayed(callback.timeoutTask, 10000L);
            return true;
        } catch (Throwable t) {
            logging.Logger2.error("BleScanState", t);
            return false;
        }
    }

    private synchronized void stopScanning() {
        if (!callback.scanning) {
            return;
        }
        // The flag is cleared before stopScan, so the state still reads as stopped if the platform
        // call throws.
        callback.scanning = false;
        try {
            if (scanner != null) {
                scanner.stopScan(callback);
            }
        } catch (Throwable t) {
            logging.Logger2.error("BleScanState", t);
        }
        if (callback.handler != null) {
            // Drops queued result messages and the pending timeout task along with them.
            callback.handler.removeCallbacksAndMessages(null);
        }
        results.clear();
    }

    @Override
    public boolean isEnabled() {
        return canScan();
    }

    @Override
    public boolean isActive() {
        return callback.scanning;
    }

    @Override
    public boolean startScan(ScanFilterSet filters, CollectionCallback looper) {
        return startScanning(looper);
    }

    @Override
    public boolean addFilter(BleScanRequest request) {
        listeners.remove(request);
        if (listeners.isEmpty()) {
            stopScanning();
        }
        return true;
    }

    @Override
    public boolean stopScan(ScanFilterSet filters) {
        if (listeners.isEmpty()) {
            stopScanning();
        }
        return true;
    }

    @Override
    public boolean removeFilter(BleScanRequest request, CollectionCallback looper) {
        if (!listeners.contains(request)) {
            listeners.add(request);
        }
        return startScanning(looper);
    }

    @Override
    public boolean isReady() {
        return isSupported();
    }
}
