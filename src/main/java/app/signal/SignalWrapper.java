/*
 * Coordinates wifi scanning, cell list caching, location updates and satellite callbacks on one
 * looper. The constructor builds the WifiScanner and CellListCache and wires the cache's listeners
 * and scheduler. initialize starts the scanner with message 0 and registers the cell listeners
 * once, guarded by started; shutdown reverses that and sends message 1. startListening and
 * stopListening add and remove the location and satellite listeners under stateLock, while the
 * satellite callback feeds back into the scanner and into gnssState's cache.
 */
package app.signal;

import app.filter.CellFilter;
import app.location.callback.ScanCallback2;
import app.context.AppContext;
import app.gnss.GnssManager;
import app.sensor.AccelerometerService;
import app.cell.CellService;
import app.location.LocationService;
import app.phone.PhoneStateService;
import app.cell.CellManager;
import device.DeviceInfo;
import collection.CollectionCallback;
import app.bridge.ActionRunnable;
import app.bridge.FpsConfig;
import app.core2.DeviceIdProvider;
import app.estimate.StopRunnable;
import app.location.callback.DeviceInfoTask;
import app.location.callback.RetryTask;
import app.provider.NetworkProvider;
import app.push.ByteString;
import logging.Logger2;

public final class SignalWrapper {
    public final ByteString handler;
    public final ScanCallback2 cellCallback;
    public final WifiScanner scanner;
    public final StopRunnable stopAction;
    public final SatelliteCallback satelliteCallback;
    public boolean started;
    public boolean active;
    public boolean registered;
    public final DeviceIdProvider gnssState;
    public final CellListCache cellCache;
    public final CollectionCallback looper;
    public final Object stateLock;

    public static void initialize(final SignalWrapper signalWrapper) {
        if (!signalWrapper.started) {
            final WifiScanner scanManager = signalWrapper.scanner;
            // The write lock shuts out the read-locked dispatches of messages 1 and 2 made by
            // shutdown and SatelliteCallback while message 0 is dispatched.
            scanManager.rwLock.writeLock().lock();
            try {
                scanManager.handler.dispatch(0);
            } finally {
                scanManager.rwLock.writeLock().unlock();
            }
            final CellListCache cell = signalWrapper.cellCache;
            cell.getClass();
            CellManager sensorManager = (CellManager) AppContext.services.getScheduler();
            sensorManager.getClass();
            // Network activity is sampled once per initialization and stored on the cache.
            cell.enabled = NetworkProvider.instance.isActive();
            sensorManager = (CellManager) AppContext.services.getScheduler();
            final ActionRunnable paramValue = cell.actionRunner;
            CollectionCallback callback = (CollectionCallback) cell.scheduler.context;
            // Both cell listeners register with the CollectionCallback held by the cache's
            // scheduler, and shutdown unregisters both.
            sensorManager.registerListener(paramValue, callback);
            PhoneStateService phoneState = AppContext.services.getBuffer();
            final RetryTask cellListener = cell.cellListener;
            callback = (CollectionCallback) cell.scheduler.context;
            ((CellService) phoneState).registerListener(cellListener, callback);
            // On API level 29 and up, the state tracker is posted once right away and again after
            // 15000 ms.
            if (cell.scheduler != null && DeviceInfo.getApiLevel() >= 29) {
                cell.scheduler.schedule(cell.stateTracker);
                cell.scheduler.scheduleDelayed(cell.stateTracker, 15000L);
            }
        }
        // Set even on a repeat call, so a second initialize does nothing until shutdown clears the
        // flag.
        signalWrapper.started = true;
    }

    public SignalWrapper(final FpsConfig bridgeHost, final DeviceIdProvider gnssState, final CollectionCallback looper) {
        this.stateLock = new Object();
        this.started = false;
        this.cellCallback = new ScanCallback2(this);
        // Kind 0 makes the callback treat this wrapper as its owner and drive the scanner's
        // message 2.
        this.satelliteCallback = new SatelliteCallback(0, this);
        this.stopAction = new StopRunnable(12, this);
        this.looper = looper;
        this.handler = AppContext.workers.createHandler(looper, null);
        this.gnssState = gnssState;
        this.scanner = new WifiScanner(bridgeHost, looper);
        final CellListCache cellCache = new CellListCache();
        cellCache.dataCollector = new CellFilter(2);
        cellCache.actionRunner = new ActionRunnable(3, cellCache);
        cellCache.cellListener = new RetryTask(1, cellCache);
        cellCache.stateTracker = new DeviceInfoTask(1);
        // The cache gets its own handler on the same looper, separate from the one that runs
        // stopAction, so shutdown's cancel targets only the cache's work.
        cellCache.scheduler = AppContext.workers.createHandler(looper, null);
        this.cellCache = cellCache;
    }

    public void startListening() {
        synchronized (this.stateLock) {
            // active is set before registering, so it stays true even if a registration throws.
            // Errors are logged, not rethrown.
            this.active = true;
            try {
                this.cellCallback.running = true;
                GnssManager manager = AppContext.services.getRenderer();
                ((LocationService) manager).requestUpdates(this.cellCallback, this.looper);

                manager = AppContext.services.getRenderer();
                final SatelliteCallback satelliteCallback = this.satelliteCallback;
                ((LocationService) manager).addListener(satelliteCallback, looper);
            } catch (Throwable t) {
                Logger2.error("SignalWrapper", t);
            }
        }
    }

    public void stopListening() {
        synchronized (stateLock) {
            active = false;
            try {
                GnssManager locationManager = AppContext.services.getRenderer();
                ((LocationService) locationManager).removeListener(satelliteCallback);
                locationManager = AppContext.services.getRenderer();
                ((LocationService) locationManager).removeUpdates(cellCallback);
                final ByteString handler = this.handler;
                if (handler != null) {
                    // stopAction is posted only after both listeners are removed. A
                    // SecurityException is dropped silently, while other errors are logged.
                    handler.schedule(stopAction);
                }
            } catch (SecurityException ignored) {
            } catch (Throwable t) {
                Logger2.error("SignalWrapper", t);
            }
        }
    }

    public void shutdown() {
        // Registrations are undone only when initialize ran. The listeners are removed and the
        // cache scheduler cancelled, then message 1 goes to the scanner under its read lock.
        if (started) {
            final CellListCache cellCache = this.cellCache;
            cellCache.getClass();
            PhoneStateService phoneState = AppContext.services.getBuffer();
            ((CellService) phoneState).unregisterListener(cellCache.cellListener);
            AccelerometerService sensorManager = AppContext.services.getScheduler();
            ((CellManager) sensorManager).unregisterListener(cellCache.actionRunner);
            cellCache.scheduler.cancel();
            final WifiScanner scanner = this.scanner;
            scanner.rwLock.readLock().lock();
            try {
                scanner.handler.dispatch(1);
            } finally {
                scanner.rwLock.readLock().unlock();
            }
        }
        started = false;
    }
}
