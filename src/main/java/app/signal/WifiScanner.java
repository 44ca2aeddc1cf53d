/*
 * Keeps the latest wifi scan results and their time under a lock, and owns the handler to which
 * SignalWrapper and SatelliteCallback dispatch messages 0, 1 and 2. That handler is built with a
 * MultiTypeDelegate over this scanner. snapshot copies the state out, triggerScan asks ScanManager
 * for a scan, and reset clears the state and unregisters the scan listeners.
 */
package app.signal;

import app.context.AppContext;
import app.sensor.AccelerometerService;
import app.gesture.GestureService;
import collection.CollectionCallback;
import app.bridge.ActionRunnable;
import app.bridge.FpsConfig;
import app.dispatch.MultiTypeDelegate;
import app.location.callback.ScanTask;
import app.provider.GestureProvider;
import app.push.ByteString;
import app.cell.CellManager;
import app.scan.ScanManager;
import logging.Logger2;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WifiScanner {
    public final ActionRunnable scanAction;
    /**
     * Guards results and lastScanTime, which snapshot and reset read or clear together.
     */
    public final Object lock;
    public final ArrayList results;
    public final boolean enabled;
    public final ReentrantReadWriteLock rwLock;
    public final ByteString handler;
    public long lastScanTime;
    public long lastScanId;
    public final int intervalMs;
    public final ScanTask scanTask;

    public WifiScanner(final FpsConfig bridgeHost, final CollectionCallback collectionCallback) {
        this.lock = new Object();
        this.results = new ArrayList();
        this.lastScanTime = 0L;
        this.lastScanId = -1L;
        this.scanAction = new ActionRunnable(4, this);
        this.scanTask = new ScanTask(1, this);
        this.enabled = true;
        this.intervalMs = 20000;
        this.handler = AppContext.workers.createHandler(collectionCallback, new MultiTypeDelegate(6, this));
        this.rwLock = new ReentrantReadWriteLock();
    }

    /**
     * Returns a kind 0 LongBitSet used as a pair: next holds a copy of results taken under the
     * lock, and bits holds the scan time. Because next is a copy, a later reset does not empty the
     * caller's list.
     */
    public final LongBitSet snapshot() {
        final LongBitSet longBitSet = new LongBitSet(0, false);
        final ArrayList list = new ArrayList();
        longBitSet.next = list;
        synchronized (lock) {
            if (results != null) {
                list.addAll(results);
                longBitSet.bits = lastScanTime;
            }
            return longBitSet;
        }
    }

    public static void triggerScan(final WifiScanner scanner) {
        if (scanner.enabled) {
            ((ScanManager) AppContext.services.getCodec()).getClass();
            // A scan starts only while GestureProvider reports closed. A failing startScan is
            // logged and swallowed.
            if (GestureProvider.instance.isClosed()) {
                try {
                    ((ScanManager) AppContext.services.getCodec()).startScan();
                    return;
                } catch (Exception ex) {
                    Logger2.error("WifiScanner", ex);
                }
            }
        }
    }

    public static void reset(final WifiScanner scanner) {
        synchronized (scanner.lock) {
            scanner.lastScanTime = 0L;
            final ArrayList results = scanner.results;
            if (results != null) {
                scanner.results.clear();
            }
        }
        // Listeners are unregistered after the lock is released, so the lock is not held across
        // calls into the services.
        AccelerometerService sensorManager = AppContext.services.getScheduler();
        final ActionRunnable scanAction = scanner.scanAction;
        ((CellManager) sensorManager).unregisterListener(scanAction);
        final GestureService scannerProvider = AppContext.services.getCodec();
        final ScanTask scanTask = scanner.scanTask;
        ((ScanManager) scannerProvider).unregisterListener(scanTask);
    }
}
