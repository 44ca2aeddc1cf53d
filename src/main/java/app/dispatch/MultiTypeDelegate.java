/*
 * Bundles many single-method callback roles into one class. The kind fixed at construction says
 * which role an instance plays, and target holds the object that role works on. The roles shown
 * include serializing a push switch status to JSON, passing gyroscope samples and location fixes
 * on to listeners, and keeping a size-capped SQL table: prepareStorageForDataSize measures it and
 * calls trimStorage, which deletes expired rows and then blocks of rows. Other roles drive a wifi
 * scanner or an event recorder through onEvent, and step through exchange steps in findConnection
 * until one yields a connection. For kind 6, handleMessage feeds handler messages into onEvent;
 * for kind 4, onUpgrade, onOpen and onCreate lead to table recreation or creation. Several
 * constructors build their own target, while the (kind, flag) and Messenger constructors leave it
 * null.
 */
package app.dispatch;

import app.bridge2.CursorProxy;
import collection.CollectionCallback;
import app.cell.CellManager;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;
import app.context.AppContext;
import app.core2.FlowCallback;
import app.core2.HandlerTask;
import app.core2.NetworkUtils;
import app.core2.Packet;
import app.core2.PacketEnvelope;
import app.core2.PacketListener;
import app.core2.PushCenter;
import app.core2.PushNetworkRunnable;
import app.core2.ResultListener;
import app.core2.SpaceIdHelper;
import app.data.DataSink;
import app.data.DataStore;
import rows.StorageException;
import app.db.StatusProvider;
import app.estimate.EditorSession;
import app.gnss2.GpsLocationListener;
import app.listener.ScanListener;
import app.location.core.LocationCollector;
import app.location.sink.LocationSink;
import app.location.speed.SpeedFilter;
import logging.Logger2;
import app.messaging.Messenger;
import app.netconfig.CallConfig;
import app.network.CallExecutor;
import app.network.CallImpl;
import app.network.ExchangeProvider;
import app.network.ExchangeStep;
import app.network.PooledConnection;
import app.network.StepFinder;
import app.network.StepPlanner;
import app.network.StepResult;
import app.scan.ScanManager;
import app.scanning.ScanStore;
import app.sensor.GyroscopeListener;
import app.sensor.SensorHolder;
import app.signal.WifiScanner;
import app.source.EventRecorder;
import app.sql.SqlStore;
import app.storage.StorageConfig;
import app.task.TaskEvent;
import app.task.TaskEventSink;
import app.tasks.TaskScheduler;
import app.tracker.LocationTracker;
import util.FileUtils;
import app.net.TimeUtils;
import wifi.AccessPoint;
import app.worker.Worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.ISensorListenerDelegate;
import com.amap.location.support.bean.location.AmapLocation;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.StatusSerializer;
import com.xiaomi.push.service.S_2;
import com.xiaomi.push.service.XMPushService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegate whose behaviour is selected by {@code kind}; {@code target} holds the object it works on.
 */
public final class MultiTypeDelegate implements StatusProvider, DataStore, ResultListener, PacketListener, LocationSink, DataSink, ScanListener, GyroscopeListener, StepFinder, TaskEventSink,
        database.DatabaseCallback, looper.LooperPreparedListener, algo.AlgoCallback, android.os.Handler.Callback {
    public static volatile MultiTypeDelegate instance;
    /**
     * Fixed at construction. Only flushTask, onCreate, onEvent, onUpdate and toString branch on
     * it; the other methods simply cast target, so pairing a kind with a target of the wrong type
     * fails with a ClassCastException at the first call.
     */
    public final int kind;
    /**
     * Stays null after the (kind, flag) and Messenger constructors unless assigned later.
     */
    public Object target;

    public MultiTypeDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void noOp() {
    }

    /**
     * Starts from the basic fields that StatusSerializer.putBasic writes, adds push_id only when
     * the id is non-empty, then adds both switch flags. A JSONException is logged and turned into
     * a null return, so callers must expect null.
     */
    @Override
    public final String serialize() {
        PushSwitchStatus pushSwitchStatus = (PushSwitchStatus) this.target;
        DebugLogger.i("StatusSerialize", "register status serialize pushSwitchStatusToString start, PushSwitchStatus=" + pushSwitchStatus);
        try {
            JSONObject statusJson = StatusSerializer.putBasic(new JSONObject(), pushSwitchStatus);
            if (!TextUtils.isEmpty(pushSwitchStatus.getPushId())) {
                statusJson.put("push_id", pushSwitchStatus.getPushId());
            }
            statusJson.put("is_switch_notification", pushSwitchStatus.isSwitchNotificationMessage());
            statusJson.put("is_switch_through", pushSwitchStatus.isSwitchThroughMessage());
            String statusText = statusJson.toString();
            DebugLogger.i("StatusSerialize", "register status serialize pushSwitchStatusToString success, statusText=" + statusText);
            return statusText;
        } catch (JSONException exception) {
            DebugLogger.e("StatusSerialize", "register status serialize pushSwitchStatusToString error, " + exception.getMessage());
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onGyroscopeData(long timestampNanos, float[] values) {
        // Exactly six components are required; null, shorter or longer arrays are dropped, as is a
        // holder without a collector.
        if (values == null || values.length != 6) {
            return;
        }
        LocationCollector locationCollector = ((SensorHolder) this.target).collector;
        if (locationCollector == null) {
            return;
        }
        // Nanoseconds become milliseconds by integer division, so 1,234,567,890 ns gives 1234 ms
        // and the remainder is discarded.
        long timestampMillis = timestampNanos / 1000000L;
        float value0 = values[0];
        float value1 = values[1];
        float value2 = values[2];
        float value3 = values[3];
        float value4 = values[4];
        float value5 = values[5];
        ArrayList listeners = locationCollector.listeners;
        if (listeners.isEmpty()) {
            return;
        }
        int size = listeners.size();
        for (int index = 0; index < size; index++) {
            ISensorListenerDelegate delegate = (ISensorListenerDelegate) listeners.get(index);
            // Null entries in the listener list are skipped. Every other listener gets the same
            // millisecond timestamp, the constant 40 and the six values in their original order.
            if (delegate != null) {
                delegate.onSetGyroscope(timestampMillis, 40, value0, value1, value2, value3, value4, value5);
            }
        }
    }

    @Override
    public final long getBufferSize() {
        // Falls back to 30000 when bufferSize is absent or cannot be read as a long.
        return ((StorageConfig) this.target).settings.json.optLong("bufferSize", 30000L);
    }

    @Override
    public final void onLocationUpdate(int type, AmapLocation amapLocation) {
        SpeedFilter speedFilter = (SpeedFilter) this.target;
        // A null location is ignored entirely: no listener call, and the previous
        // referenceLocation is kept.
        if (amapLocation == null) {
            return;
        }
        GpsLocationListener gpsLocationListener = speedFilter.config;
        if (gpsLocationListener != null) {
            gpsLocationListener.onLocationChanged(amapLocation);
        }
        // Stored only after the listener call, so anything the listener reads from
        // referenceLocation is still the previous fix.
        speedFilter.referenceLocation = amapLocation;
        Logger2.info("gnssloc", "agnss soft:" + FileUtils.summary(amapLocation));
    }

    /** Kind 14: a GNSS task result whose value is the location, as onLocationUpdate(code, location). */
    @Override
    public final void onResult(app.core2.TaskResult result) {
        onLocationUpdate(result.code, (AmapLocation) result.value);
    }

    /**
     * Kind 14 (LocationFix.callback of the RTK engine): a soft result (status -1) carries either a
     * ready "location" (fallback) or a 3DMA "latitude"/"longitude"/"accuracy"/"time" fix, which is
     * passed on as onLocationUpdate; other statuses carry no fix.
     */
    @Override
    public final void onResult(int status, HashMap bundle) {
        if (status != -1 || bundle == null) {
            return;
        }
        Object location = bundle.get("location");
        if (location instanceof AmapLocation) {
            onLocationUpdate(status, (AmapLocation) location);
        } else if (bundle.get("latitude") instanceof Number && bundle.get("longitude") instanceof Number) {
            AmapLocation fix = new AmapLocation("gps", 1, 0);
            fix.setLatitude(((Number) bundle.get("latitude")).doubleValue());
            fix.setLongitude(((Number) bundle.get("longitude")).doubleValue());
            if (bundle.get("accuracy") instanceof Number) {
                fix.setAccuracy(((Number) bundle.get("accuracy")).floatValue());
            }
            fix.setLocationUtcTime(bundle.get("time") instanceof Number ? ((Number) bundle.get("time")).longValue() : System.currentTimeMillis());
            // Tick time always comes from the monotonic clock at the moment the fix is built, even
            // when the bundle supplied a time.
            fix.setLocationTickTime(SystemClock.elapsedRealtime());
            // The status passed on is always -1, since every other status returned at the top.
            onLocationUpdate(status, fix);
        }
    }

    /** Kind 6: the WifiScanner handler's messages go to onEvent (obj, what, arg1, arg2). */
    @Override
    public final boolean handleMessage(android.os.Message msg) {
        onEvent(msg.obj, msg.what, msg.arg1, msg.arg2);
        // Returning true marks every message as handled whatever its what code; onEvent quietly
        // ignores codes it does not know.
        return true;
    }

    /** Kind 12: body of the "OfflineDownloader" thread; publishes the offline core to its OfflineConfig. */
    @Override
    public final void onLooperPrepared(collection.CollectionCallback callback) {
        // The shared core is created only when none exists yet, and it is stored for later calls.
        // Either way, the same instance goes to publish.
        app.offline.OfflineCore core = app.offline.OfflineCore.instance;
        if (core == null) {
            core = new app.offline.OfflineCore();
            core.data = app.core.AppState.appContext;
            app.offline.OfflineCore.instance = core;
        }
        ((download.OfflineConfig) this.target).publish(core);
    }

    /** Kind 4 (collection store database aloccoll.db): drop and recreate the table. */
    @Override
    public final void onUpgrade() {
        onUpdate();
    }

    @Override
    public final void onOpen() {
        // Opening runs the same per-kind action as flushTask: table creation for kind 4, otherwise
        // the Worker target runs.
        flushTask();
    }

    @Override
    public final void flushTask() {
        switch (this.kind) {
            case 4: {
                // The store table may be missing after a failed create; make sure it exists.
                ((store.StoreBuilder) this.target).createTable();
                break;
            }
            // Every kind other than 4 must carry a Worker target here.
            default:
                ((Worker) this.target).run();
                break;
        }
    }

    @Override
    public final PooledConnection findConnection() {
        // Every Throwable, checked or not, leaves through sneakyThrow. The IOExceptions raised
        // below therefore reach the caller unchanged, although the method declares no checked
        // exceptions.
        try {
            CallImpl callImpl = (CallImpl) this.target;
            IOException firstException = null;
            // Cancellation is checked before each step. Once the transmitter reports cancelled,
            // the loop ends with an IOException whose message is Canceled.
            while (!callImpl.transmitter.isCanceled()) {
                try {
                    ExchangeStep step = callImpl.nextStep();
                    // A ready step is finished at once. Otherwise tryStep may give a follow-up
                    // step, an error, or neither; in the last case fallback supplies the result.
                    if (!step.isReady()) {
                        StepResult result = step.tryStep();
                        if (result.next == null && result.error == null) {
                            result = step.fallback();
                        }
                        ExchangeStep nextStep = result.next;
                        Throwable error = result.error;
                        if (error != null) {
                            // Errors that are not IOExceptions skip the retry logic and reach the
                            // outer catch, which rethrows them as they are.
                            throw error;
                        }
                        if (nextStep != null) {
                            // The follow-up goes to the front of pending and the loop calls
                            // nextStep again; this pass returns no connection.
                            callImpl.pending.addFirst(nextStep);
                            continue;
                        }
                    }
                    return step.finish();
                } catch (IOException exception) {
                    // The first failure stays the primary exception and later ones are attached to
                    // it as suppressed. Three failed attempts, for example, give one thrown
                    // exception carrying two suppressed ones.
                    if (firstException == null) {
                        firstException = exception;
                    } else {
                        firstException.addSuppressed(exception);
                    }
                    // When retry refuses, the accumulated first exception is thrown; otherwise the
                    // loop starts another attempt.
                    if (!callImpl.retry(null)) {
                        throw firstException;
                    }
                }
            }
            throw new IOException("Canceled");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final StepPlanner getPlanner() {
        // The call itself serves as the planner, so target must be a CallImpl for this method as
        // well.
        return (CallImpl) this.target;
    }

    @Override
    public final void saveItems(ArrayList items) {
        // Database insert failures reset the store and are swallowed. Any other exception is
        // logged under the config tag. Callers therefore never learn whether the items were saved.
        StorageConfig storageConfig = (StorageConfig) this.target;
        try {
            SqlStore store = storageConfig.store;
            String table = storageConfig.table;
            try {
                store.database.insertAll(table, items);
            } catch (StorageException databaseException) {
                Logger2.error("DBProvider", databaseException.getMessage(), databaseException);
                store.reset();
            }
        } catch (Exception exception) {
            Logger2.error(storageConfig.tag, exception);
        }
    }

    @Override
    public final void onEvent(Object data, int what, int arg1, int arg2) {
        switch (this.kind) {
            case 6:
                // Scanner message codes: 0 reschedules the scan task and scan action on the
                // handler's context, triggers a scan and records the latest access point; 1 resets
                // the scanner and drains its handler; 2 only triggers a scan; any other code is
                // ignored. Each branch logs and swallows any Throwable.
                switch (what) {
                    case 0:
                        try {
                            WifiScanner wifiScanner = (WifiScanner) this.target;
                            ((ScanManager) AppContext.services.getCodec()).schedule(wifiScanner.scanTask, (CollectionCallback) wifiScanner.handler.context);
                            ((CellManager) AppContext.services.getScheduler()).schedule(wifiScanner.scanAction, (CollectionCallback) wifiScanner.handler.context);
                            WifiScanner.triggerScan((WifiScanner) this.target);
                            WifiScanner wifiScanner2 = (WifiScanner) this.target;
                            // Read after the scan trigger. When there is none, lastScanId becomes
                            // -1 and the null sample is still passed to addSample.
                            AccessPoint accessPoint = ScanStore.instance.latest();
                            if (accessPoint != null) {
                                wifiScanner2.lastScanId = accessPoint.id;
                            } else {
                                wifiScanner2.lastScanId = -1L;
                            }
                            EditorSession.getInstance().addSample(accessPoint);
                        } catch (Throwable throwable) {
                            Logger2.error("WifiScanner", throwable);
                        }
                        return;
                    case 1:
                        try {
                            // Reset runs first, and only then is the handler drained while the
                            // scanner's write lock is held.
                            WifiScanner.reset((WifiScanner) this.target);
                            ((WifiScanner) this.target).rwLock.writeLock().lock();
                            try {
                                ((WifiScanner) this.target).handler.drain();
                            } finally {
                                ((WifiScanner) this.target).rwLock.writeLock().unlock();
                            }
                        } catch (Throwable throwable) {
                            Logger2.error("WifiScanner", throwable);
                        }
                        return;
                    case 2:
                        try {
                            WifiScanner.triggerScan((WifiScanner) this.target);
                        } catch (Throwable throwable) {
                            Logger2.error("WifiScanner", throwable);
                        }
                        return;
                    default:
                        return;
                }
            default:
                try {
                    // Every kind other than 6 treats target as an EventRecorder: 1 records the
                    // TaskEvent in data, 2 flushes, 3 flushes and then detaches the sink.
                    // Exceptions are ignored, including a ClassCastException when data is not a
                    // TaskEvent.
                    EventRecorder eventRecorder = (EventRecorder) this.target;
                    switch (what) {
                        case 1:
                            eventRecorder.record((TaskEvent) data);
                            break;
                        case 2:
                            eventRecorder.flush();
                            break;
                        case 3:
                            eventRecorder.flush();
                            // The sink is cleared only after the flush has run, so the flush still
                            // sees it.
                            eventRecorder.sink = null;
                            break;
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                    // failures while recording events are ignored
                }
                return;
        }
    }

    @Override
    public final long getStorePeriod() {
        // Falls back to 120000 when storePeriod is absent or cannot be read as a long.
        return ((StorageConfig) this.target).settings.json.optLong("storePeriod", 120000L);
    }

    @Override
    public final boolean prepareStorageForDataSize(long dataSize) {
        StorageConfig storageConfig = (StorageConfig) this.target;
        CursorProxy cursorProxy = null;
        try {
            // Asks for the total of the size column over the whole table as one single-value row.
            cursorProxy = storageConfig.store.query(storageConfig.table, new String[]{"sum(size)"}, null, null, null, null);
            if (cursorProxy != null && cursorProxy.moveToFirst()) {
                long currentSize = cursorProxy.getLong(0);
                // With the default cap of 1000000, 950000 stored plus 100000 new gives 1050000, so
                // trimStorage(950000, 50000) decides the result. At or below the cap the answer is
                // true and the table is not touched.
                long requiredSize = dataSize + currentSize;
                if (requiredSize > storageConfig.settings.json.optLong("maxSizeInDB", 1000000L)) {
                    return trimStorage(currentSize, requiredSize - storageConfig.settings.json.optLong("maxSizeInDB", 1000000L));
                }
                return true;
            }
            // No row from the sum query leaves the size unknown, and the method reports false.
            Logger2.debug(storageConfig.tag, "prepareStorageForDataSize- DB - ERROR");
        } catch (Exception exception) {
            Logger2.error(storageConfig.tag, exception);
            return false;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            FileUtils.closeQuietly(cursorProxy);
        }
        return false;
    }

    @Override
    public final String getExtraKey() {
        return "extra_app_push_switch_status";
    }

    @Override
    public final String getStatusName() {
        return "push_status";
    }

    @Override
    public final BasicPushStatus getStatus() {
        // Returns the target object itself, the same one serialize reads.
        return (PushSwitchStatus) this.target;
    }

    @Override
    public final void onCreate() {
        // Same dispatch as flushTask: kind 4 creates the store table, and any other kind runs its
        // Worker target.
        switch (this.kind) {
            case 4:
                ((store.StoreBuilder) this.target).createTable();
                break;
            default:
                ((Worker) this.target).run();
                break;
        }
    }

    @Override
    public final void attach(CollectionCallback context) {
        ((LocationTracker) this.target).handler = AppContext.workers.createHandler(context, new S_2(7, (LocationTracker) this.target, context));
        // Wakes one thread waiting on monitor, if there is one, after the handler field has been
        // set. notify must be called while holding that monitor, hence the synchronized block.
        synchronized (((LocationTracker) this.target).monitor) {
            ((LocationTracker) this.target).monitor.notify();
        }
        LocationTracker locationTracker = (LocationTracker) this.target;
        // The attach time counts as the last fix time.
        locationTracker.lastFixTime = SystemClock.elapsedRealtime();
        ((LocationTracker) this.target).lock.readLock().lock();
        try {
            // When no handler was created, nothing is scheduled.
            if (((LocationTracker) this.target).handler != null) {
                LocationTracker tracker = (LocationTracker) this.target;
                ((CellManager) AppContext.services.getScheduler()).schedule(tracker.action, (CollectionCallback) tracker.handler.context);
                // Each message code is cancelled and then scheduled again: 0 and 1 after the
                // configured interval plus 10000 ms, 5 after 60000 ms and 3 after 15000 ms. With
                // an interval of 30000, for example, codes 0 and 1 fire after 40000 ms.
                tracker.handler.cancel(0);
                tracker.handler.scheduleDelayed(0, TimeUtils.intervalOf(tracker.config) + 10000L);
                tracker.handler.cancel(5);
                tracker.handler.scheduleDelayed(5, 60000L);
                tracker.handler.cancel(1);
                tracker.handler.scheduleDelayed(1, TimeUtils.intervalOf(tracker.config) + 10000L);
                tracker.handler.cancel(3);
                tracker.handler.scheduleDelayed(3, 15000L);
            }
        } finally {
            ((LocationTracker) this.target).lock.readLock().unlock();
        }
    }

    @Override
    public final void onPacket(PacketEnvelope envelope) {
        XMPushService xmPushService = (XMPushService) this.target;
        if (envelope != null) {
            Packet packet = envelope.packet;
            // A type-0 PING packet posts the network runnable with last argument 2, but only with
            // network available; without network the method returns and does not fall through. Any
            // other packet, or a null envelope, posts with 0 when the network is available.
            if (packet.type == 0 && "PING".equals(packet.command)) {
                if (!NetworkUtils.isNetworkAvailable(xmPushService)) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                boolean isWifi = SpaceIdHelper.isWifi(xmPushService);
                PushCenter.forService(xmPushService).post(new PushNetworkRunnable(xmPushService, currentTimeMillis, isWifi, 2), 0);
                return;
            }
        }
        if (NetworkUtils.isNetworkAvailable(xmPushService)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean isWifi = SpaceIdHelper.isWifi(xmPushService);
            PushCenter.forService(xmPushService).post(new PushNetworkRunnable(xmPushService, currentTimeMillis, isWifi, 0), 0);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                // Kind 17 expects a String target and wraps it in angle brackets, so abc gives
                // <abc>. Other kinds use Object.toString.
                return "<" + (String) this.target + ">";
            default:
                return super.toString();
        }
    }

    /**
     * Works in two stages, expired rows first and then leading blocks of rows. Returns true once
     * bytesToFree is zero or below. Returns false when a sum query yields no row, a block sums to
     * zero or less, or a later step throws.
     */
    public final boolean trimStorage(long currentSize, long bytesToFree) {
        int deletedRows;
        try {
            StorageConfig storageConfig = (StorageConfig) this.target;
            SqlStore store = storageConfig.store;
            String table = storageConfig.table;
            // Deletes rows whose time is older than now minus validityTimeInDB, default 864000000.
            // A failure here is logged, counted as zero rows deleted, and trimming continues.
            deletedRows = store.delete(table, "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - ((StorageConfig) this.target).settings.json.optLong("validityTimeInDB", 864000000L))});
        } catch (Exception exception) {
            Logger2.error(((StorageConfig) this.target).tag, exception);
            deletedRows = 0;
        }
        if (deletedRows > 0) {
            CursorProxy cursorProxy = null;
            try {
                StorageConfig storageConfig = (StorageConfig) this.target;
                // Measures the table again after the expiry delete. With 950000 before, 920000
                // after and 50000 to free, 20000 is left. If the expiry freed more than needed,
                // bytesToFree drops to zero or below and the block loop is skipped.
                cursorProxy = storageConfig.store.query(storageConfig.table, new String[]{"sum(size)"}, null, null, null, null);
                if (cursorProxy == null || !cursorProxy.moveToFirst()) {
                    return false;
                }
                // expired rows are already gone, so only the rest still has to be freed
                bytesToFree -= currentSize - cursorProxy.getLong(0);
            } catch (Exception exception) {
                Logger2.error(((StorageConfig) this.target).tag, exception);
                return false;
            } finally {
                FileUtils.closeQuietly(cursorProxy);
            }
        }
        // drop the oldest rows block by block until enough space is free
        while (bytesToFree > 0L) {
            CursorProxy cursorProxy = null;
            try {
                StorageConfig storageConfig = (StorageConfig) this.target;
                SqlStore store = storageConfig.store;
                String tableName = storageConfig.tableName;
                // Sums the size of the first blockCount rows, default 50, in the order the
                // subquery returns them.
                String sql = "select sum(size) from (select * from " + ((StorageConfig) this.target).tableName + " limit 0, " + ((StorageConfig) this.target).settings.json.optInt("blockCount", 50) + ")";
                try {
                    cursorProxy = store.database.rawQuery(tableName, sql);
                } catch (StorageException databaseException) {
                    Logger2.error("DBProvider", databaseException.getMessage(), databaseException);
                    store.reset();
                    cursorProxy = null;
                }
                // A missing row, or a block summing to zero or less, means nothing more can be
                // freed, so trimming reports false.
                if (cursorProxy == null || !cursorProxy.moveToFirst()) {
                    return false;
                }
                long blockSize = cursorProxy.getLong(0);
                if (blockSize <= 0L) {
                    return false;
                }
                ((StorageConfig) this.target).store.database.executeSql("delete from " + ((StorageConfig) this.target).tableName + " where ID < ( select ID from " + ((StorageConfig) this.target).tableName + " limit " + ((StorageConfig) this.target).settings.json.optInt("blockCount", 50) + ", 1)");
                // The delete removes rows whose ID is below the ID at offset blockCount, and the
                // block's summed size is credited. With 20000 to free, a 15000 block leaves 5000,
                // so another pass runs.
                bytesToFree -= blockSize;
            } catch (Exception exception) {
                Logger2.error(((StorageConfig) this.target).tag, exception);
                return false;
            } finally {
                FileUtils.closeQuietly(cursorProxy);
            }
        }
        // Reached only when bytesToFree is zero or negative.
        return true;
    }

    @Override
    public final void onUpdate() {
        // Kind 4 drops the collection table and creates it again; other kinds do nothing.
        switch (this.kind) {
            case 4: {
                ((store.StoreBuilder) this.target).database.dropTable("collection");
                ((store.StoreBuilder) this.target).createTable();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Sets only kind; the flag is ignored and target stays null.
     */
    public MultiTypeDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    public MultiTypeDelegate(CollectionCallback context, Runnable runnable) {
        this.kind = 2;
        // Kind 2 wraps the runnable in a HandlerTask whose handler is created on the given context
        // with no callback.
        HandlerTask handlerTask = new HandlerTask(2);
        handlerTask.runnable = runnable;
        handlerTask.handler = AppContext.workers.createHandler(context, null);
        this.target = handlerTask;
    }

    public MultiTypeDelegate(int firstLimit, int secondLimit, int thirdLimit, int fourthLimit, boolean firstFlag, boolean secondFlag, FlowCallback callback) {
        this.kind = 18;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        TaskScheduler taskScheduler = TaskScheduler.shared;
        // Kind 18 puts the four limits, two flags and callback into a CallConfig on the shared
        // TaskScheduler. The CallExecutor built from it becomes target, with minutes as its time
        // unit and the default exchange provider.
        CallConfig callConfig = new CallConfig(taskScheduler, firstLimit, secondLimit, thirdLimit, fourthLimit, firstFlag, secondFlag, callback);
        ExchangeProvider exchangeProvider = ExchangeProvider.DEFAULT;
        this.target = new CallExecutor(taskScheduler, timeUnit, exchangeProvider, callConfig);
    }

    public MultiTypeDelegate(int kind) {
        this.kind = kind;
        // Kind 5 gets a plain Object as target; every other kind gets an empty HashMap.
        switch (kind) {
            case 5:
                this.target = new Object();
                return;
            default:
                this.target = new HashMap<>();
                return;
        }
    }

    public MultiTypeDelegate(Messenger messenger) {
        this.kind = 16;
        // Kind 16 keeps no target. A FlowCallback built with 18 and this delegate becomes the
        // handler for method calls on the flutter/scribe channel, which uses the JSON codec.
        FlowCallback flowCallback = new FlowCallback(18, this);
        new MethodChannel((BinaryMessenger) messenger, "flutter/scribe", JSONMethodCodec.INSTANCE, null).setMethodCallHandler(flowCallback);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
