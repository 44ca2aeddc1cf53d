/*
 * Receives BLE scan results and, only while scanning is set and the handler's looper thread is
 * alive, forwards each one as message 1 to the handler. Its timeoutTask is a type-0 BackgroundTask
 * that reads lastScanTime to restart stale scans.
 */
package app.location.scan;

import app.location.core.ScanHandler;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.concurrent.ConcurrentHashMap;

public final class ScanResultCallback extends ScanCallback {
    public static final int NO_FLAGS = 0;

    public ScanHandler handler;

    public final BackgroundTask timeoutTask;

    public final BleScanState owner;

    public long lastScanTime;

    public long lastResultTime;

    public final ConcurrentHashMap devices;

    public volatile boolean scanning;

    public ScanResultCallback(BleScanState owner) {
        this.lastScanTime = 0L;
        this.lastResultTime = 0L;
        this.devices = new ConcurrentHashMap();
        this.scanning = false;
        this.timeoutTask = new BackgroundTask(0, this);
        this.owner = owner;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        if (scanning) {
            try {
                ScanHandler h = handler;
                // A result arriving after the looper thread has ended is dropped, and any
                // exception from sending is ignored.
                if (h != null && h.getLooper().getThread().isAlive()) {
                    h.obtainMessage(1, result).sendToTarget();
                }
            } catch (Exception e) {
            }
        }
    }
}
