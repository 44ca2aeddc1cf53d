/*
 * Initializes the location engine on a dedicated looper thread named alocmain. When the looper is
 * ready, onLooperPrepared fills global state in AppContext and DeviceInfo from the context and the
 * ServiceWrapper config. It then builds the signal channel, the location pipeline with its
 * providers, the collection controller and the cloud config timer, and attaches them to the
 * LocationEngine. Much of the work is posted to handlers or delayed, so it runs only after this
 * method has wired everything. The engine's initialized flag is set near the end, and the schema
 * factory's dispatcher is then refreshed.
 */
package app.task;

import app.bridge.ActionRunnable;
import app.bridge.ValueHolder;
import app.bridge2.ChannelHandler;
import app.cache.CacheWriter;
import app.cloud.CloudConfig;
import cloud.CloudConfigStore;
import app.collection.CollectionController;
import app.common.SensorProxy;
import app.context.AppContext;
import app.core.AppState;
import app.core2.SignalMonitor;
import app.core2.TypedComponent;
import device.DeviceInfo;
import app.dispatch.MultiTypeDelegate;
import app.estimate.CallbackRunnable;
import app.estimate.ConfigSyncTask;
import app.estimate.DualTypeEstimator;
import app.estimate.EditorSession;
import app.files.Crypto;
import util.FileUtils;
import app.gnss.GnssNative;
import app.hook.CollectionHooks;
import app.location.ServiceWrapper;
import app.location.callback.DeviceInfoTask;
import app.location.callback.ScanCallback2;
import app.location.control.LocationStatus;
import app.location.core.CollectionHolder;
import app.location.core.LocationDispatcher2;
import app.location.core.ResultHolder;
import app.location.core.SchemaFactory;
import logging.Logger2;
import metrics.Metrics;
import app.core2.LocationPipeline;
import app.pipeline.PipelineTask;
import app.location2.PrefUtils;
import app.provider.LocationProviders;
import app.registry.ModuleRegistry;
import app.push.ByteString;
import app.services.ServiceHolder;
import app.signal.SignalHandler;
import app.signal.SignalState;
import app.state.TypedHandler;
import app.store.StoreDelegate;
import app.support.SupportService;
import collection.CollectionCallback;
import app.threading.WorkerFactory;

import com.xiaomi.push.service.S_2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class InitThread extends HandlerThread {
    public final Context context;
    public final ServiceWrapper config;
    public final LocationEngine service;

    /**
     * Only stores references; all setup waits until the thread's looper is prepared, so the thread
     * must be started for initialization to happen.
     */
    public InitThread(LocationEngine engine, Context context, ServiceWrapper config) {
        super("alocmain");
        this.service = engine;
        this.context = context;
        this.config = config;
    }

    /**
     * Runs once on this thread before its message loop starts, so every handler created here on
     * getLooper() delivers on this same thread.
     */
    @Override
    public final void onLooperPrepared() {
        // Start time for the init duration logged at the end.
        long elapsed = SystemClock.elapsedRealtime();
        // The engine's handler runs on this thread's looper.
        service.handler = new Handler(getLooper());
        Context ctx = this.context;
        ServiceWrapper config = this.config;
        Looper looper = getLooper();
        CopyOnWriteArraySet listeners = LocationStatus.listeners;
        if (ctx != null) {
            AppState.appContext = ctx.getApplicationContext();
        }
        AppContext.context = ctx;
        AppContext.workers = new WorkerFactory();
        // Both file directory fields point at the app's internal files directory.
        String absolutePath = ctx.getFilesDir().getAbsolutePath();
        FileUtils.filesDir = absolutePath;
        FileUtils.baseDir = absolutePath;
        DeviceInfo.sdkVersion = "15.20.00.121";
        String packageName = ctx.getPackageName();
        if (packageName != null) {
            DeviceInfo.packageName = packageName;
        }
        DeviceInfo.buildTag = "v75";
        // productType is 6 by default and 12 for an extended config; collection further down
        // depends on this value.
        DeviceInfo.productType = 6;
        if (config.extended) {
            DeviceInfo.productType = 12;
        }
        DeviceInfo.edition = "STANDARD";
        DeviceInfo.setAdiu((String) config.uuid);
        DeviceInfo.setTid((String) config.tid);
        String oaid = (String) config.oaid;
        TypedComponent storeBackend = new TypedComponent(20);
        StoreDelegate store = new StoreDelegate(7, false);
        store.backend = storeBackend;
        DeviceInfo.store = store;
        // The OAID is persisted encrypted only when it is new and non-empty; the store is built
        // just above, so a first init persists it too.
        if (!DeviceInfo.isEmpty(oaid) && !oaid.equals(DeviceInfo.oaid)) {
            if (DeviceInfo.store != null && !FileUtils.isEmpty(oaid)) {
                try {
                    // Write failures are swallowed, but DeviceInfo.oaid is still updated, so a
                    // later init with the same value skips the write.
                    StoreDelegate.getInstance().put("oaid", Crypto.encrypt(oaid));
                    StoreDelegate.getInstance().save();
                } catch (Exception ignored) {
                }
            }
            DeviceInfo.oaid = oaid;
        }
        // license and appKey replace earlier values only when the config supplies them; null keeps
        // the old ones.
        String license = (String) config.license;
        if (license != null) {
            DeviceInfo.license = license;
        }
        String appKey = (String) config.appKey;
        if (appKey != null) {
            DeviceInfo.appKey = appKey;
        }
        TypedComponent mainComponent = new TypedComponent(24);
        new ConcurrentHashMap();
        AppContext.mainComponent = mainComponent;
        AppContext.gnssNative = new GnssNative();
        AppContext.auxComponent = new TypedComponent(27);
        AppContext.support = new SupportService();
        AppContext.stateHandler = new TypedHandler(13);
        AppContext.services = new ServiceHolder();
        // Logger2's listener wraps the result holder taken from the config.
        Logger2.listener = new StoreDelegate(8, (ResultHolder) config.resultHolder);
        AppContext.mainCallback = new CollectionCallback(looper);
        AppContext.services.getClass();
        // The assignment expression yields the new ValueHolder, so ModuleRegistry and Metrics
        // share the same instance.
        Metrics.valueHolder = (ValueHolder) (ModuleRegistry.INSTANCE.value = new ValueHolder(6));
        AppContext.pushService = new S_2((SchemaFactory) config.schemaFactory);
        EditorSession session = EditorSession.getInstance();
        // The session lock and its enabled flag make the two estimators, tagged cellage and
        // wifiage, start only once even if init runs again.
        synchronized (session) {
            if (!session.enabled) {
                ByteString sessionHandler = AppContext.workers.createHandler(AppContext.mainCallback, null);
                session.intent = sessionHandler;
                session.params = new DualTypeEstimator("cellage", sessionHandler, 0);
                session.options = new DualTypeEstimator("wifiage", (ByteString) session.intent, 1);
                ((DualTypeEstimator) session.params).start();
                ((DualTypeEstimator) session.options).start();
                // A ConfigSyncTask for the session is registered as a cloud config listener and
                // delivered through mainCallback.
                CloudConfigStore.instance.addListener(new ConfigSyncTask(session), AppContext.mainCallback);
                session.enabled = true;
            }
        }
        Metrics.record(100228);
        LocationEngine engine = this.service;
        // Builds the signal channel: a SignalMonitor with seven state slots set to -1 and a
        // SignalHandler on this looper. monitor.handler stays null until the handler, which needs
        // the monitor, exists.
        Looper signalLooper = getLooper();
        ChannelHandler selectorLoop = new ChannelHandler(3);
        SignalMonitor monitor = new SignalMonitor();
        SignalState signalState = new SignalState();
        signalState.first = -1;
        signalState.second = -1;
        signalState.third = -1;
        signalState.fourth = -1;
        signalState.fifth = -1;
        signalState.sixth = -1;
        signalState.seventh = -1;
        monitor.state = signalState;
        monitor.handler = null;
        monitor.action = new ActionRunnable(5, monitor);
        CollectionCallback callbackWrapper = new CollectionCallback(signalLooper);
        SignalHandler signalHandler = new SignalHandler(monitor, signalLooper, callbackWrapper);
        monitor.handler = signalHandler;
        // This handler shares the current looper, so the posted task runs only after
        // onLooperPrepared returns, when the channel is already attached.
        signalHandler.post(new DeviceInfoTask(2));
        selectorLoop.delegate = monitor;
        engine.signalChannel = selectorLoop;
        ((SignalHandler) ((SignalMonitor) this.service.signalChannel.delegate).handler).sendEmptyMessage(1);
        Metrics.record(110126, ("basic cloud: " + CloudConfigStore.instance.toString()).getBytes());
        LocationEngine owner = this.service;
        ScanCallback2 scanCallback = owner.scanCallback;
        // The pipeline gets its callbacks, tasks, worker handler and providers before it is stored
        // in owner.pipeline further down.
        CollectionCallback collectCallback = AppContext.workers.obtainCallback();
        LocationPipeline pipeline = new LocationPipeline();
        pipeline.state = 0;
        pipeline.started = false;
        pipeline.lastType = -1;
        pipeline.paused = false;
        pipeline.innerCallback = new ScanCallback2(5, pipeline);
        pipeline.firstTask = new PipelineTask(pipeline, 0);
        pipeline.secondTask = new PipelineTask(pipeline, 1);
        pipeline.handler = AppContext.workers.createHandler(collectCallback, null);
        pipeline.enabled = true;
        pipeline.scanCallback = scanCallback;
        // fallback is the value used when the host gives nothing; it starts empty, but the cifa
        // step overwrites it, so that step must stay the last one that reads it.
        String fallback = "";
        // Missing identifiers are read from the host app's NetworkParam by reflection
        if (FileUtils.isEmpty(DeviceInfo.getAdiu())) {
            Object adiu = null;
            try {
                adiu = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getAdiu");
            } catch (Exception ignored) {
            }
            DeviceInfo.setAdiu(adiu != null ? String.valueOf(adiu) : fallback);
        }
        if (FileUtils.isEmpty(DeviceInfo.getTid())) {
            Object tid = null;
            try {
                tid = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getTaobaoID");
            } catch (Exception ignored) {
            }
            DeviceInfo.setTid(tid != null ? String.valueOf(tid) : fallback);
        }
        // params starts empty, so every optString check below is true and every has check is
        // false: each key gets filled or defaulted exactly once.
        JSONObject params = new JSONObject();
        try {
            if (FileUtils.isEmpty(params.optString("adiu", ""))) {
                params.put("adiu", DeviceInfo.getAdiu());
            }
            if (FileUtils.isEmpty(params.optString("diu", ""))) {
                params.put("diu", "");
            }
            if (FileUtils.isEmpty(params.optString("tid", ""))) {
                params.put("tid", DeviceInfo.getTid());
            }
            if (FileUtils.isEmpty(params.optString("channel", ""))) {
                Object value = null;
                try {
                    // The channel gets a fixed default string when the host lookup yields nothing.
                    value = FileUtils.invokeStatic("com.autonavi.server.aos.serverkey", "getAosChannel");
                } catch (Exception ignored) {
                }
                params.put("channel", value != null ? String.valueOf(value) : "amap7a");
            }
            if (FileUtils.isEmpty(params.optString("dip", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDip");
                } catch (Exception ignored) {
                }
                // Host-supplied device values are URL-encoded as UTF-8; that charset is always
                // supported, so encode does not throw here.
                params.put("dip", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("div", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDiv");
                } catch (Exception ignored) {
                }
                params.put("div", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("dibv", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDibv");
                } catch (Exception ignored) {
                }
                params.put("dibv", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("dic", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDic");
                } catch (Exception ignored) {
                }
                params.put("dic", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("diu2", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getMac");
                } catch (Exception ignored) {
                }
                params.put("diu2", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("diu3", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getIsn");
                } catch (Exception ignored) {
                }
                params.put("diu3", URLEncoder.encode(value != null ? String.valueOf(value) : fallback, "UTF-8"));
            }
            if (FileUtils.isEmpty(params.optString("cifa", ""))) {
                Object value = null;
                try {
                    value = FileUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getCifa");
                } catch (Exception ignored) {
                }
                // Unlike the keys above, cifa is not URL-encoded, and its value replaces fallback.
                if (value != null) {
                    fallback = String.valueOf(value);
                }
                params.put("cifa", fallback);
            }
            if (!params.has("die")) {
                params.put("die", "Unknown");
            }
            if (!params.has("did")) {
                params.put("did", "Unknown");
            }
            if (!params.has("from")) {
                params.put("from", "Unknown");
            }
            // netloc, gpsstatus, nbssid, upcolmobile and enablegetreq are always overwritten; the
            // keys around them are set only if absent.
            params.put("netloc", "0");
            params.put("gpsstatus", "0");
            params.put("nbssid", "0");
            if (!params.has("reversegeo")) {
                params.put("reversegeo", "0");
            }
            if (!params.has("wait1stwifi")) {
                params.put("wait1stwifi", "0");
            }
            if (!params.has("autoup")) {
                params.put("autoup", "1");
            }
            if (!params.has("fetchoffdatamobile")) {
                params.put("fetchoffdatamobile", "1");
            }
            if (!params.has("enableofflineloc")) {
                params.put("enableofflineloc", "1");
            }
            params.put("upcolmobile", 1);
            params.put("enablegetreq", 1);
            if (!params.has("loc_scene")) {
                params.put("loc_scene", "0");
            }
        } catch (Exception ignored) {
        }
        // The providers report through the pipeline's inner callback and run on the collect
        // callback.
        pipeline.providers = new LocationProviders(pipeline.innerCallback, params, collectCallback);
        SensorProxy sensorProxy = SensorProxy.INSTANCE;
        // The sensor proxy thread is shared and started once under the proxy's lock; a later init
        // reuses it.
        synchronized (sensorProxy) {
            if (sensorProxy.thread == null) {
                (sensorProxy.thread = AppContext.workers.newThread("sensorpxy", 0, new ChannelHandler(12, sensorProxy))).start();
            }
        }
        ((ByteString) pipeline.handler).postDelayed(new CallbackRunnable(28, collectCallback), 1000);
        // Once stored, the pipeline can be reached by ExitTask and LocSceneTask through the
        // engine.
        owner.pipeline = pipeline;
        this.service.pipeline.getClass();
        CollectionController controller = CollectionController.getInstance();
        CollectionCallback callbackWrapper2 = AppContext.workers.obtainCallback();
        controller.getClass();
        // Collection is enabled unless productType is 3; the values set above, 6 or 12, both
        // enable it.
        boolean enabled = DeviceInfo.productType != 3;
        controller.enabled = enabled;
        // Starting the holder and installing its CollectionHooks delegate happen only when a
        // holder exists.
        if (enabled && controller.holder != null) {
            controller.holder.start();
            CollectionHolder collectionHolder = controller.holder;
            collectionHolder.getClass();
            CollectionHooks.delegate = new MultiTypeDelegate(7, collectionHolder);
        }
        // The controller runs a CallbackRunnable 15000 after init on its own worker handler, which
        // also delivers its cloud config updates.
        AppContext.workers.createHandler(callbackWrapper2, null).postDelayed(new CallbackRunnable(14, controller), 15000);
        CloudConfigStore.instance.addListener(controller.listener, callbackWrapper2);
        CollectionCallback callbackWrapper3 = AppContext.workers.obtainCallback();
        // Created only while CacheWriter.cloudConfig is null; if one already exists, its timer is
        // left as it is.
        if (CacheWriter.cloudConfig == null) {
            CacheWriter.cloudConfig = new CloudConfig(callbackWrapper3);
            CloudConfig cloudConfig = CacheWriter.cloudConfig;
            synchronized (cloudConfig) {
                if (!cloudConfig.started) {
                    cloudConfig.started = true;
                    if (cloudConfig.started) {
                        cloudConfig.handler.removeCallbacks(cloudConfig.task);
                        // Any pending task is removed before posting, so only one run is queued,
                        // 2500 from now.
                        cloudConfig.handler.postDelayed(cloudConfig.task, 2500L);
                    }
                }
            }
        }
        // initialized is set only after pipeline, controller and cloud timer are in place.
        this.service.initialized = true;
        // The log masks the app key and license but includes the uuid.
        Logger2.debug("alocmain", "init and consume：" + (SystemClock.elapsedRealtime() - elapsed) + ",uuid:" + ((String) this.config.uuid) + ",appkey:***,license:***");
        SchemaFactory appConfig = this.service.schemaFactory;
        // With a schema factory present, its dispatcher switches to fallback mode and refreshes
        // its requests, and PrefUtils keeps the factory.
        if (appConfig != null) {
            ((LocationDispatcher2) appConfig.dispatcher).useFallback = true;
            ((LocationDispatcher2) appConfig.dispatcher).refreshRequests();
            PrefUtils.factory = appConfig;
        }
    }
}
