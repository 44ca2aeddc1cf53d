/*
 * Runs one of several unrelated jobs chosen by taskType, each casting the stored target to the
 * type that job needs, so one Runnable class can be posted to Handlers and executors for many
 * purposes. Type 0 restarts a stale BLE scan and reposts itself, 6 runs a queue of tasks on the
 * current thread, 8 fetches, decrypts and stores remote configuration, 9 launches 8 and
 * reschedules itself, 10 advances a timer and records a metric, and any other value loads fence
 * data. Types 9 and 8 cooperate: 9 wraps itself as the target of 8, and 8 reads the configuration
 * object back through that wrapper's target.
 */
package app.location.scan;

import android.bluetooth.le.ScanSettings;
import android.os.Handler;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.bridge2.MemoryStore;
import app.estimate.EditorSession;
import app.location.ServiceWrapper;
import app.location.control.LocationStatus;
import app.log.SdkFacade;
import app.provider.PhoneStateProvider;
import app.push.ByteString;

import app.cache.CacheWriter;

import telephony.Callback;

import app.cell.CellService;

import app.cloud.CloudConfig;
import cloud.CloudConfigEntry;
import cloud.CloudConfigStore;

import codec.ByteCodec;

import collection.CollectionCallback;

import com.meizu.cloud.pushinternal.DebugLogger;

import app.context.AppContext;

import device.DeviceInfo;

import fence.FenceConfig;

import filecache.HttpResponse;

import gnss.RtkAlgoManager;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.tracker.AsyncLoader;

import logging.Logger2;

import metrics.Metrics;

import org.json.JSONObject;

import app.text.ParamBuilder;

import app.offline.FenceTask;

import util.BackgroundExecutor;
import util.FileUtils;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch branch in run; values 0 to 10 have their own case, and anything else
     * falls to the fence-loading default.
     */
    public final int taskType;
    /**
     * Must have the type that the chosen case casts to; in cases 0 and 7 a mismatch is swallowed
     * by their catch blocks.
     */
    public final Object target;

    public BackgroundTask(int type, Object target) {
        this.taskType = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    // Scanning is the loop condition: once it is false the task does not repost
                    // itself, so the self-rescheduling loop ends.
                    if (((ScanResultCallback) this.target).scanning) {
                        long now = System.currentTimeMillis();
                        ScanResultCallback resultCallback = (ScanResultCallback) this.target;
                        // Restart the scan when no fresh scan happened for a while
                        if (now - resultCallback.lastScanTime > 5000L) {
                            BleScanState state = resultCallback.owner;
                            // The restart is a stop followed by a start with the same callback,
                            // with no filters and scan mode 2, which is
                            // ScanSettings.SCAN_MODE_LOW_LATENCY.
                            if (state.scanner != null && state.canScan() && BleScanState.isSupported()) {
                                BleScanState owner = ((ScanResultCallback) this.target).owner;
                                owner.scanner.stopScan(owner.callback);
                                ((ScanResultCallback) this.target).owner.scanner.startScan(
                                        null,
                                        new ScanSettings.Builder().setScanMode(2).build(),
                                        ((ScanResultCallback) this.target).owner.callback);
                            }
                        }

                        // Reposts itself every 10 s while scanning, so a scan idle for more than 5
                        // s is restarted at the next check; for example, a last scan 7 s before a
                        // check triggers a restart.
                        Handler handler = ((ScanResultCallback) this.target).handler;
                        if (handler != null) {
                            handler.postDelayed(this, 10000L);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            case 1: {
                ListenerHolder holder = (ListenerHolder) this.target;
                holder.callback = new Callback(1, holder);
                return;
            }
            case 2: {
                k.z view = (k.z) this.target;
                view.m = null;
                view.drawableStateChanged();
                return;
            }
            case 3: {
                ActionMenuView menuView = ((Toolbar) this.target).a;
                // Either link in the chain may be null; in that case the call is skipped.
                if (menuView != null) {
                    k.i_2 presenter = menuView.s;
                    if (presenter != null) {
                        presenter.i();
                    }
                }
                return;
            }
            case 4:
                DebugLogger.d("AdNotification", "ad priority valid time out");
                ((MemoryStore) this.target).reshowNotification();
                return;
            case 5: {
                AsyncLoader loader = (AsyncLoader) this.target;
                // compareAndSet lets load run at most once per loader, even if this task is posted
                // several times or from several threads.
                if (loader.started.compareAndSet(false, true)) {
                    loader.load();
                }
                return;
            }
            case 6: {
                q7.d runner = (q7.d) this.target;
                q7.a_2 task;
                // The counter g is bumped and the first value is taken from b() under the runner's
                // monitor, just as the synchronized block after each run does.
                synchronized (runner) {
                    runner.g++;
                    task = runner.b();
                }

                if (task != null) {
                    // While each task runs, the worker thread is named after that task's a field;
                    // the previous name is restored on every exit path.
                    Thread thread = Thread.currentThread();
                    String oldName = thread.getName();
                    try {
                        while (true) {
                            thread.setName(task.a);
                            Logger logger = ((q7.d) this.target).b;
                            q7.c_2 queue = task.c;
                            Objects.requireNonNull(queue);
                            // Timing is measured only when FINE logging is on; otherwise
                            // startNanos stays -1 and is never read.
                            boolean loggable = logger.isLoggable(Level.FINE);
                            long startNanos;
                            if (loggable) {
                                startNanos = System.nanoTime();
                                a.a_2.j(logger, task, queue, "starting");
                            } else {
                                startNanos = -1L;
                            }

                            long delayNanos;
                            try {
                                // The value returned by task.a() is passed to q7.d.a as the delay
                                // after a normal run; a throwable is logged when FINE is on and
                                // rethrown to the outer handler.
                                delayNanos = task.a();
                            } catch (Throwable e) {
                                if (loggable) {
                                    a.a_2.j(logger, task, queue, "failed a run in " + a.a_2.n(System.nanoTime() - startNanos));
                                }
                                throw e;
                            }

                            if (loggable) {
                                a.a_2.j(logger, task, queue, "finished run in " + a.a_2.n(System.nanoTime() - startNanos));
                            }

                            q7.a_2 next;
                            q7.d owner = (q7.d) this.target;
                            synchronized (owner) {
                                q7.d.a(owner, task, delayNanos, true);
                                next = owner.b();
                            }

                            // The loop keeps going on this thread until b() yields null.
                            if (next == null) {
                                break;
                            }
                            task = next;
                        }
                    } catch (Throwable e) {
                        // After a throwable, the current task is passed to q7.d.a with -1 and
                        // false. An InterruptedException is absorbed and the interrupt flag is set
                        // again so callers still see it, while any other throwable propagates
                        // after the thread name is restored.
                        try {
                            q7.d owner = (q7.d) this.target;
                            synchronized (owner) {
                                q7.d.a(owner, task, -1L, false);
                            }
                            if (!(e instanceof InterruptedException)) {
                                throw e;
                            }
                            Thread.currentThread().interrupt();
                        } catch (Throwable e1) {
                            thread.setName(oldName);
                            throw e1;
                        }
                        thread.setName(oldName);
                        return;
                    }

                    thread.setName(oldName);
                }
                return;
            }
            case 7:
                try {
                    ((CollectionCallback) ((ByteString) ((ServiceWrapper) ((SdkFacade) this.target).delegate).channel).context).looper.quitSafely();
                } catch (Throwable e) {
                }
                return;
            case 8: {
                // Stays empty if building or encrypting the query throws, and the request is then
                // still sent with an empty commonparmeter value.
                String commonParams = "";
                // The target is the type-9 task that submitted this one, and its own target holds
                // the configuration state that is updated below.
                CloudConfig cloudConfig = (CloudConfig) ((BackgroundTask) this.target).target;
                Logger2.debug("loccldreqer", "start net request");
                com.amap.location.support.bean.location.AmapLocation lastLocation = LocationStatus.lastGpsLocation;
                double latitude;
                double longitude;
                // When there is no last GPS fix, both coordinates fall back to 0.0.
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                } else {
                    latitude = 0.0;
                    longitude = 0.0;
                }

                HashMap params = ParamBuilder.mapOf("imei", "");
                params.put("deviceMac", String.valueOf(0L));
                params.put("lon", String.valueOf(longitude));
                params.put("lat", String.valueOf(latitude));
                params.put("city_code", DeviceInfo.getCityCode());
                Objects.requireNonNull((CellService) AppContext.services.getBuffer());
                PhoneStateProvider phoneState = PhoneStateProvider.instance;
                params.put("client_network_class", String.valueOf(phoneState.getSignalLevel()));
                // The module JSON is built by concatenation and is not URL-encoded, so the module
                // name goes into the URL exactly as returned.
                String moduleQuery = "&update_mode=2&&module={\"" + CloudConfig.moduleName()
                        + "\":{\"version\":\"123456\",\"csversion\":\"1004\"}}";
                StringBuilder url = new StringBuilder("https://aloc-control-plus.amap.com/aloc/updatable?dversion=12&sver=150&biz=20")
                        .append(moduleQuery);

                try {
                    // The device fields and then the params map are joined into one key=value
                    // string, which is encrypted with mode 1, turned into text by ByteCodec and
                    // URL-encoded so that it travels as a single query value.
                    StringBuilder query = new StringBuilder();
                    query.append("model=").append(DeviceInfo.model());
                    query.append("&brand=").append(DeviceInfo.brand());
                    query.append("&osinfo=").append("android".concat(DeviceInfo.osInfo()));
                    query.append("&osVer=").append(DeviceInfo.osVersion());
                    query.append("&appName=").append(DeviceInfo.appName());
                    query.append("&packageName=").append(DeviceInfo.packageName);
                    query.append("&diu=").append("");
                    query.append("&imsi=").append("");
                    query.append("&productVerion=").append(DeviceInfo.productVersion());
                    query.append("&colVer=").append(DeviceInfo.collectorVersion);
                    query.append("&utdid=").append(DeviceInfo.utdid());
                    query.append("&adiu=").append(DeviceInfo.getAdiu());
                    query.append("&sn=").append("");
                    query.append("&oaid=").append(DeviceInfo.oaid);
                    query.append("&networkOperator=");
                    Objects.requireNonNull((CellService) AppContext.services.getBuffer());
                    query.append(phoneState.getCarrier());
                    query.append("&src=").append(DeviceInfo.source());
                    query.append("&license=").append(DeviceInfo.license);
                    query.append("&productId=").append(DeviceInfo.productType);
                    query.append("&mapkey=").append(DeviceInfo.mapKey());

                    // HashMap iteration order is unspecified, so the extra params may appear in
                    // any order after the fixed fields.
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        query.append("&").append((String) entry.getKey()).append("=").append((String) entry.getValue());
                    }

                    String encoded = URLEncoder.encode(ByteCodec.encodeToString(AppContext.cipher.encrypt(query.toString().getBytes("UTF-8"), 1)), "UTF-8");
                    commonParams = DeviceInfo.productType == 8 ? encoded + "&sourcefrom=loadrunner_test" : encoded;
                } catch (Exception e) {
                }

                String requestUrl = url.append("&commonparmeter=" + commonParams).toString();
                int result;

                // The labeled block maps each outcome to the status that gets logged: -1 no
                // response, the HTTP code when it is not 200, -2 no body, -3 gunzip failed, -4 the
                // JSON did not parse, -100 any throwable, and 200 once the config is stored.
                done:
                {
                    try {
                        EditorSession request = new EditorSession(2);
                        request.putApsParams();
                        ((HashMap) request.params).put("et", "111");
                        ((HashMap) request.params).put("Accept-Encoding", "gzip");
                        request.intent = requestUrl;
                        request.options = new byte[2];
                        HttpResponse response = AppContext.httpClient().execute(request);
                        if (response == null) {
                            result = -1;
                            break done;
                        }

                        result = response.code;
                        if (result != 200) {
                            break done;
                        }

                        byte[] body = (byte[]) response.body;
                        if (body == null) {
                            result = -2;
                            break done;
                        }

                        byte[] bytes;
                        try {
                            bytes = FileUtils.ungzip(body);
                        } catch (Exception e) {
                            Logger2.error("loccldreqer", "gzip error", e);
                            bytes = null;
                        }

                        if (bytes == null) {
                            result = -3;
                            break done;
                        }

                        JSONObject object = CloudConfig.parseJson(new String(bytes, StandardCharsets.UTF_8).intern());
                        if (object == null) {
                            result = -4;
                            break done;
                        }

                        CloudConfigEntry entry = CloudConfigStore.instance;
                        String cacheKey = entry.cacheKey;
                        ReentrantReadWriteLock lock = entry.lock;
                        // The in-memory config and its cached copy are replaced together inside
                        // one write-lock section. apply and the loaded flag run only after the
                        // lock is released.
                        lock.writeLock().lock();
                        try {
                            entry.config = object;
                            CacheWriter.write(cacheKey, object.toString());
                        } finally {
                            lock.writeLock().unlock();
                        }

                        entry.apply(1, object);
                        entry.loaded = true;
                        // The polling interval is refreshed only while it is positive. It becomes
                        // entry value p, which defaults to 10,800,000 ms, but it never drops below
                        // 300,000 ms; for example, p = 60,000 yields 300,000.
                        if (cloudConfig.interval > 0L) {
                            cloudConfig.interval = Math.max(300000L, entry.getLong(10800000L, "p"));
                        }
                        result = 200;
                    } catch (Throwable e) {
                        Logger2.exception("loccldreqer", e);
                        result = -100;
                    }
                }

                // The status is only logged; nothing is returned to the caller.
                Logger2.info("loccldreqer", "cloud update:" + result);
                return;
            }
            case 9: {
                // The network work runs on the background executor, not on the handler thread that
                // runs this task.
                BackgroundExecutor.execute(new BackgroundTask(8, this));
                CloudConfig cloudConfig = (CloudConfig) this.target;
                long interval = cloudConfig.interval;
                if (cloudConfig.started && interval > 0L) {
                    // Any pending copy is removed before reposting, so only one instance of the
                    // task waits on the handler at a time.
                    cloudConfig.handler.removeCallbacks(cloudConfig.task);
                    cloudConfig.handler.postDelayed(cloudConfig.task, interval);
                }
                return;
            }
            case 10: {
                RtkAlgoManager manager = (RtkAlgoManager) this.target;
                if (manager.timerActive) {
                    boolean shortInterval = manager.shortInterval;
                    // Each tick adds 1 s in short mode or 5 s otherwise, which matches the repost
                    // delay of 1000 or 5000 ms below.
                    int step = shortInterval ? 1 : 5;
                    int elapsed = manager.elapsedSeconds + step;
                    manager.elapsedSeconds = elapsed;
                    int eventId;
                    if (shortInterval) {
                        eventId = 100780;
                    } else {
                        eventId = 100790;
                    }

                    // The metric id is the mode base plus a bucket from 1 to 5 chosen by elapsed
                    // time. For example, the first long-mode tick gives elapsed 5, which is not
                    // under 5 but is under 30, so the id is 100790 + 3 = 100793.
                    if (elapsed < 2) {
                        eventId++;
                    } else if (elapsed < 5) {
                        eventId += 2;
                    } else if (elapsed < 30) {
                        eventId += 3;
                    } else if (elapsed < 60) {
                        eventId += 4;
                    } else {
                        eventId += 5;
                    }

                    Metrics.record(eventId);
                    ByteString handler = manager.rtkEngine;
                    if (handler != null) {
                        // The timer keeps reposting itself only while timerActive stays true.
                        handler.postDelayed(manager.backgroundTask, manager.shortInterval ? 1000L : 5000L);
                    }
                }
                return;
            }
            default:
                Logger2.debug("FenceLoader", "run task" + ((FenceConfig) this.target).taskName);
                try {
                    if (((FenceConfig) this.target).firstLocation == null) {
                        Logger2.warn("FenceLoader", "no first loc");
                    } else {
                        FenceConfig fenceConfig = (FenceConfig) this.target;
                        // In city mode the record name is prefixed with the city code. The local
                        // file is loaded only when it exists and the stored record is not empty.
                        boolean recordEmpty = FileUtils.isEmpty(fenceConfig.readRecord(
                                fenceConfig.isCityMode() ? DeviceInfo.getCityCode().concat("fence.blds") : "fence.blds"));
                        File localFile = fenceConfig.localFile;
                        if (localFile != null && localFile.exists() && !recordEmpty) {
                            FenceConfig current = (FenceConfig) this.target;
                            current.loadFile(current.localFile);
                        }

                        FenceConfig fence = (FenceConfig) this.target;
                        // A new load is posted only when no load is in progress and, in city mode,
                        // the city code is neither empty nor "0"; && binds before ||.
                        if ((!fence.isCityMode() || !FileUtils.isEmpty(DeviceInfo.getCityCode()) && !"0".equals(DeviceInfo.getCityCode()))
                                && !fence.loading) {
                            // loading is set before posting, so later runs skip this step until
                            // the flag is cleared.
                            fence.loading = true;
                            String cityCode = fence.isCityMode() ? DeviceInfo.getCityCode() : "";
                            synchronized (fence) {
                                ByteString handler = fence.handler;
                                if (handler != null) {
                                    handler.post(new FenceTask(fence, cityCode, "fence.blds", 3));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.exception("FenceLoader", e);
                }
                return;
        }
    }
}
