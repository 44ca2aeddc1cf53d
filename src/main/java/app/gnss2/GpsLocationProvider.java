/*
 * Turns each raw satellite fix into a dispatched location, or drops it, and manages the helper
 * objects that judge it. The constructor builds and wires every helper from cloud settings: NMEA
 * holder, signal collector, algorithm engine manager, restrictor fences, speed filter, fence
 * session and indoor handler. handleLocation runs a fix through ordered gates: validity, NMEA
 * cross-check, spoofing flags, restrictor fences, fence algorithm session and indoor check. Only a
 * fix that passes every gate is dispatched and triggers the cache upload and timeout re-arming.
 * start registers the listeners and posts both timeout tasks; stop removes them. Much state is
 * shared through static fields and singletons such as LocationStatus, NmeaHolder and
 * EphemerisManager.
 */
package app.gnss2;

import config.Constants;
import algo.LocationFix;

import app.bridge.ByteBlob;
import app.bridge.ValueHolder;
import app.core2.LocationPipeline;
import app.dispatch.MultiTypeDelegate;
import app.estimate.CallbackRunnable;
import app.estimate.ConfigSyncTask;
import app.estimate.EditorSession;
import app.location.FenceLoader;
import app.location.FileUploadTask;
import app.location.GnssFence;
import app.location.ServiceWrapper;
import app.location.control.LocationStatus;
import app.location.core.SatelliteInfo;
import app.location.core.StillFilterState;
import app.location.guard.GuardAction;
import app.location.network.NetworkManager;
import app.location.scan.BackgroundTask;
import app.location.speed.SpeedFilter;
import app.provider.GestureProvider;
import app.provider.NetworkProvider;
import app.provider.PhoneStateProvider;
import app.push.ByteString;

import cache.OfflineCache;
import collection.CollectionCallback;
import app.cell.CellManager;
import app.cell.CellService;
import cloud.CloudConfigEntry;
import cloud.CloudConfigStore;

import com.amap.ams.gnss.GnssSoftLocator;
import com.amap.location.support.bean.location.AmapLocation;

import device.DeviceInfo;
import download.DownloadTask;
import engine.RtkEngine;
import app.fence.BaseGeoFence;
import fence.FenceConfig;
import app.fence.ProbeTracker;

import gnss.Detector3Dma;
import gnss.EphemerisManager;
import gnss.GnssAlgoSession;
import gnss.GnssClockListener;
import gnss.ParsedBox;
import gnss.RtkAlgoManager;

import indoor.IndoorGnssHandler;
import jobs.LocationTask;

import location.filter.LocationSource;
import location.iod.IodContext;
import location.iod.IodDetector;
import location.iod.IodLocationListener;
import location.iod.IodLogBuilder;
import location.iod.IodTimedRequest;
import location.iod.IodTimestamp;
import location.iod.JumpTimeHistory;
import location.iod.NmeaHolder;
import location.iod.NmeaRecorder;

import logging.Logger2;

import cache.CachedLocation;
import providers.LocationProviderBase;
import common.RequestParams;
import requests.UploadRequest;
import app.context.AppContext;
import app.signal.SatelliteCallback;
import app.scan.ScanManager;
import locate.LocationService;
import metrics.Metrics;
import app.util.Md5Util;
import app.util.Md5Util;
import util.FileUtils;
import utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import android.os.SystemClock;

import org.json.JSONObject;

public final class GpsLocationProvider extends LocationProviderBase {
    /**
     * Static, so shared by every provider instance; read from cloud only when productType is 8.
     * When true, start posts the fast timeout after 100 ms instead of fastInterval, and
     * handleLocation leaves the drift filter running after each dispatch.
     */
    public static boolean keepAlgoSoft;
    /**
     * The callback passed to the constructor; it serves as the context argument for handlers,
     * config listeners, network requests and listener registration.
     */
    public final CollectionCallback context;
    /**
     * Created only when productType is not 12 and rtk_type_soft is non-empty; otherwise null,
     * which is why start and stop both null-check it.
     */
    public LocationSource rtkLocator;
    /**
     * Registered with the renderer in start, with minTime overwritten by the inherited interval;
     * the tag 0 separates it from algoCallback, tag 1.
     */
    public final GpsLocationListener gpsCallback;
    /**
     * Delay in ms for gpsIntervalListener. It is reposted after every dispatched fix, so it fires
     * only when no fix reaches dispatch for this long.
     */
    public int normalInterval = 10000;
    /**
     * Delay in ms for rtkIntervalListener, re-armed the same way as normalInterval but with a 2000
     * ms default.
     */
    public int fastInterval = 2000;
    public final GnssTimeoutTask gpsIntervalListener;
    public final GnssTimeoutTask rtkIntervalListener;
    /**
     * Holds the spoofing switches read in handleLocation, the last flagged fix and the
     * still-filter buffer.
     */
    public final ForgeryConfig sceneDetector;
    public final GpsLocationListener algoCallback;
    /**
     * Its loaded flag starts false; every pushToEngine call in this class checks loaded first, so
     * engine commands are skipped until loading completes.
     */
    public final RtkAlgoManager algoManager;
    /**
     * Its sink is algoManager and its config is algoCallback; it receives each dispatched fix and
     * can be switched off after dispatch or in stop.
     */
    public final SpeedFilter driftManager;
    public final LocationRelayListener gnssSoftListener;
    public final GuardAction sceneListener;
    public final IndoorGnssHandler indoorHandler;
    /**
     * Reset on every dispatched fix and again in stop.
     */
    public final LocationPipeline cacheManager;
    /**
     * Defaults to false; while false, handleLocation sends no gpscache upload.
     */
    public boolean cacheUploadEnabled = false;
    /**
     * When cacheUploadInterval equals this base value, fast fixes (speed*3.6 above 100) and
     * imprecise fixes (accuracy above 20) are not uploaded.
     */
    public int cacheIntervalBase = 300000;
    public int normalIntervalAlt = 10000;
    public int fastIntervalAlt = 2000;
    public final IodTimedRequest cacheUploadTask;
    public int cacheUploadInterval = 300000;
    /**
     * elapsedRealtime in ms of the last gpscache upload; starting at 0 lets the first eligible fix
     * upload once uptime exceeds cacheUploadInterval.
     */
    public long lastCacheUploadTime;
    /**
     * Built only when rtk_type_sys matches and FileUtils reports a matching device class; stop
     * releases its source and listener.
     */
    public CityLocator hmsRtkHelper;
    public SatelliteInfo satelliteInfo;
    public final SatelliteCallback locationUpdateListener;
    /**
     * Despite the name, a GnssAlgoSession that drives the fence-based engine session and fence
     * downloads.
     */
    public final GnssAlgoSession fenceManager;
    /**
     * Handler created on the context; both timeout tasks are posted on it.
     */
    public final ByteString scheduler;
    /**
     * Metres between a fix and the network's last location, updated only when that location passes
     * the age check; otherwise the previous value is kept in the upload.
     */
    public int distanceToLast = 0;
    /** Cloud heartbeat dis_threshold (ConfigSyncTask kind 5); the provider does not read it. */
    public int distanceThreshold = 0;
    /**
     * '#'-delimited scene codes checked by start. Scene 2 matches "#2#" and starts rtkLocator,
     * while scene 3 does not; the delimiters stop 1 from matching 12.
     */
    public String rtkScenes = "#5#1#2#";

    /**
     * Wiring order matters. The listeners that capture this are created first, then the shared
     * helpers, each given its own handler on ctx. The soft-RTK settings come last and are skipped
     * for productType 12.
     */
    public GpsLocationProvider(CollectionCallback ctx) {
        this.lastCacheUploadTime = 0L;
        this.sceneListener = new GuardAction(1, this);
        this.cacheUploadTask = new IodTimedRequest(this);
        this.gpsCallback = new GpsLocationListener(this, 0);
        this.gnssSoftListener = new LocationRelayListener(0, this);
        this.algoCallback = new GpsLocationListener(this, 1);
        this.gpsIntervalListener = new GnssTimeoutTask(this, 0);
        this.rtkIntervalListener = new GnssTimeoutTask(this, 1);
        this.locationUpdateListener = new SatelliteCallback(1, this);
        this.context = ctx;
        this.scheduler = AppContext.workers.createHandler(ctx, null);
        NmeaHolder rawNmeaCollector = NmeaHolder.getInstance();
        // The NMEA singleton keeps ctx as iodDiscern; handleLocation passes it back to the
        // renderer when NMEA recording is switched on.
        rawNmeaCollector.iodDiscern = ctx;
        CloudConfigEntry cloudConfigStore = CloudConfigStore.instance;

        cloudConfigStore.addListener(new ConfigSyncTask(rawNmeaCollector), ctx);
        NetworkManager networkManager = new NetworkManager();
        networkManager.started = false;
        GuardAction listener1 = new GuardAction(3, networkManager);
        networkManager.context = new IodContext(networkManager);
        networkManager.logBuilder = new IodLogBuilder(networkManager);
        CollectionCallback collectionCallback = ctx;
        networkManager.networkClient = AppContext.workers.createHandler(collectionCallback, null);
        // Mode 0 stops listening and 2 starts it. Any other value, such as 1, leaves the collector
        // as constructed; the raw mode is also kept in timeoutMillis.
        int signalCollectMode = cloudConfigStore.getInt(0, "gnss_signal_collect_mode");
        networkManager.timeoutMillis = signalCollectMode;
        if (signalCollectMode == 0) {
            networkManager.stopListening();
        } else if (signalCollectMode == 2) {
            networkManager.startListening();
        }
        // The collector's guard action joins the shared static listener set, not a field of this
        // provider.
        LocationStatus.listeners.add(listener1);
        LocationPipeline locationPipeline = new LocationPipeline();
        locationPipeline.enabled = false;
        new ArrayList<>();
        new ArrayList<>();
        new ReentrantReadWriteLock();
        IodTimestamp iodTimestamp = new IodTimestamp();
        iodTimestamp.lastTime = 0L;
        locationPipeline.timestamp = iodTimestamp;
        IodDetector iodDetector = new IodDetector(locationPipeline);
        CollectionCallback collectionCallback2 = ctx;
        locationPipeline.detector = iodDetector;
        locationPipeline.handler = AppContext.workers.createHandler(collectionCallback2, null);
        this.cacheManager = locationPipeline;
        // The engine manager gets its lock, sample list, algorithm map and callbacks before
        // loading, and shares networkManager with the signal collector.
        RtkAlgoManager rtkAlgoManager = new RtkAlgoManager();
        rtkAlgoManager.loaded = false;
        rtkAlgoManager.lock = new ReentrantReadWriteLock();
        rtkAlgoManager.started = false;
        rtkAlgoManager.gnssSamples = new CopyOnWriteArrayList<>();
        rtkAlgoManager.algoMap = new HashMap<>();
        rtkAlgoManager.backgroundTask = new BackgroundTask(10, rtkAlgoManager);
        rtkAlgoManager.gnssCallback = new GnssClockListener(rtkAlgoManager);
        rtkAlgoManager.satelliteCallback = new SatelliteCallback(2, rtkAlgoManager);
        rtkAlgoManager.networkManager = networkManager;
        this.algoManager = rtkAlgoManager;
        // productType 12 never starts the loader; productType 8 also logs an init line first.
        if (DeviceInfo.productType != 12 && !this.algoManager.loaded) {
            if (DeviceInfo.productType == 8) {
                Logger2.debug("gnssalgo", "init");
            }
            // Hands the manager to a new worker thread named GnssAlgoManager, so the constructor
            // returns before loading completes.
            AppContext.workers.newThread("GnssAlgoManager", 10, new ValueHolder(22, this.algoManager)).start();
        }
        EphemerisManager ephemerisManager = EphemerisManager.getInstance();
        ephemerisManager.getClass();
        // The restrictor fence loader is only set up when the cloud switch is on
        restrictor: {
            try {
                JSONObject jSONObject = cloudConfigStore.getJson("restrictor", new JSONObject());
                boolean enabled = jSONObject.optBoolean("enable", false);
                ephemerisManager.updating = enabled;
                if (!enabled) {
                    Logger2.info("110153", "cloud enable is close");
                    break restrictor;
                }
                // The url is replaced only when the config carries one; otherwise the existing
                // serverUrl stays.
                ephemerisManager.serverUrl = jSONObject.optString("url", ephemerisManager.serverUrl);
            } catch (Exception e) {
            }
            CollectionCallback collectionCallback3 = ctx;
            ephemerisManager.locationConfig = collectionCallback3;
            UploadRequest uploadRequest = ephemerisManager.fetcher;
            // The fetcher that handleLocation requests when a fix enters a restrictor box:
            // interval 20000, not repeating.
            uploadRequest.interval = 20000;
            uploadRequest.repeating = false;
            String restrictorPath = Md5Util.appendAll(new StringBuilder(), FileUtils.baseDir, "/fences/restrictor");
            ephemerisManager.initialized = false;
            CollectionCallback collectionCallback4 = ephemerisManager.locationConfig;
            // Fences load from baseDir + "/fences/restrictor". initialized is cleared first, so
            // the fence scan in handleLocation stays off until the loader reports data.
            ephemerisManager.ephemerisCallback = new FenceLoader(ephemerisManager, restrictorPath, collectionCallback4);
        }

        GpsLocationListener algoListener = this.algoCallback;
        // The pending fix's callback routes through a MultiTypeDelegate on the filter. Engine
        // commands go to algoManager, the same manager start and stop use.
        SpeedFilter speedFilter = new SpeedFilter();
        speedFilter.enabled = false;
        speedFilter.pendingFix = new LocationFix();
        speedFilter.recentLocations = new ArrayList<>();
        speedFilter.lock = new ReentrantReadWriteLock();
        MultiTypeDelegate taskProcessor = new MultiTypeDelegate(14, speedFilter);
        speedFilter.request = new CallbackRunnable(29, speedFilter);
        speedFilter.config = algoListener;
        RtkAlgoManager rtkAlgoManager2 = this.algoManager;
        CollectionCallback collectionCallback5 = ctx;
        speedFilter.sink = rtkAlgoManager2;
        speedFilter.pendingFix.callback = taskProcessor;
        speedFilter.scheduler = AppContext.workers.createHandler(collectionCallback5, null);
        if (DeviceInfo.productType == 8) {
            // On productType 8, the cloud value overrides the static SpeedFilter.filterDisabled,
            // with its current value as the default.
            SpeedFilter.filterDisabled = CloudConfigStore.instance.getBoolean("KeepAlgoDrift", SpeedFilter.filterDisabled);
        }
        this.driftManager = speedFilter;
        // The session starts idle: not started, not ready, not registered, with an empty
        // sourceName.
        GnssAlgoSession gnssAlgoSession = new GnssAlgoSession();
        gnssAlgoSession.started = false;
        gnssAlgoSession.registered = false;
        gnssAlgoSession.request = new LocationFix();
        gnssAlgoSession.sourceName = "";
        gnssAlgoSession.ready = false;
        gnssAlgoSession.listener = new IodTimedRequest(gnssAlgoSession);
        gnssAlgoSession.engine = new RtkEngine(ctx);
        gnssAlgoSession.algo = this.algoManager;
        EditorSession editorSession = new EditorSession();
        editorSession.params = new ProbeTracker();
        String gnssFencePath = Md5Util.appendAll(new StringBuilder(), FileUtils.baseDir, "/fences/gnss");
        // Its fence tracker is fed by a loader reading from baseDir + "/fences/gnss".
        editorSession.intent = new FenceLoader(editorSession, gnssFencePath, ctx);
        gnssAlgoSession.locationSource = editorSession;
        ServiceWrapper serviceWrapper = new ServiceWrapper(0);
        serviceWrapper.downloading = false;
        serviceWrapper.lastFenceId = "";
        serviceWrapper.scheduler = gnssAlgoSession.engine;
        gnssAlgoSession.dataCache = serviceWrapper;
        gnssAlgoSession.request.callback = new ByteBlob(20, gnssAlgoSession);
        String deviceBrand = DeviceInfo.getBrand();
        String deviceModel = DeviceInfo.getModel();
        // sourceName becomes lowercase model + "." + brand with spaces turned into '-' and
        // lowercased. Brand "Foo Bar" with model "X1" gives "x1.foo-bar". If either is empty,
        // sourceName stays "" and fence ids end in ".".
        if (!FileUtils.isEmpty(deviceBrand) && !FileUtils.isEmpty(deviceModel)) {
            String processedBrand = deviceBrand.replaceAll(" ", "-").toLowerCase();
            gnssAlgoSession.sourceName = Md5Util.join(deviceModel.toLowerCase(), ".", processedBrand);
        }
        this.fenceManager = gnssAlgoSession;
        this.sceneDetector = new ForgeryConfig();
        IndoorGnssHandler indoorGnssHandler = new IndoorGnssHandler(0);
        indoorGnssHandler.owner = this;
        indoorGnssHandler.request = new IodTimedRequest(indoorGnssHandler);
        // skipIndoorGps defaults to false; a failure while reading it keeps the handler's own
        // default.
        try {
            CloudConfigEntry ekvStore = CloudConfigStore.instance;
            indoorGnssHandler.skipIndoor = ekvStore.getBoolean("skipIndoorGps", false);
            Logger2.info("gpsloc", "indoor gnss float:" + indoorGnssHandler.skipIndoor);
        } catch (Exception e2) {
        }
        this.indoorHandler = indoorGnssHandler;
        // Only an initial value; start replaces minTime with the inherited interval.
        this.gpsCallback.minTime = 1000L;
        this.gpsCallback.minDistance = 0.0;
        if (DeviceInfo.productType != 12) {
            CloudConfigEntry ekvStore2 = CloudConfigStore.instance;
            // The default is non-empty, so the soft locator is created unless the cloud sets an
            // empty rtk_type_soft.
            String gnssType = ekvStore2.getString("rtk_type_soft", "amap");
            this.rtkScenes = ekvStore2.getString("rtk_type_soft_scene", this.rtkScenes);
            if (!FileUtils.isEmpty(gnssType)) {
                this.rtkLocator = new GnssSoftLocator();
                this.rtkLocator.listener = this.gnssSoftListener;
            }
            ekvStore2.getBoolean("softrtk_expansion", true);
            String gnssSysType = ekvStore2.getString("rtk_type_sys", "");
            if ("hms".equals(gnssSysType)) {
                if (FileUtils.isHmsDevice() || FileUtils.isHmsCompatDevice()) {
                    this.hmsRtkHelper = new CityLocator(this);
                }
            }
            // Subscribes this provider to later cloud changes through ConfigSyncTask.
            ekvStore2.addListener(new ConfigSyncTask(this), ctx);
            if (DeviceInfo.productType == 8) {
                keepAlgoSoft = ekvStore2.getBoolean("keepAlgoSoft", keepAlgoSoft);
            }
        }
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    /**
     * Static entry point that takes the provider explicitly. A fix ends at the first gate that
     * claims it, through AppContext.updateStatus with a code: 1,1 flagged; 1,2 restrictor hit; 1,3
     * ready fence session; 1,5 indoor drop. Only a fix that passes every gate reaches the 3 or 2
     * status, dispatch, upload and timeout re-arming.
     */
    public static void handleLocation(GpsLocationProvider provider, AmapLocation originalLocation) {
        // An invalid fix returns before any counter is bumped.
        if (!AmapLocation.isLocationCorrect(originalLocation)) {
            Logger2.warn("gpsloc", "gps loc is null");
            return;
        }

        CopyOnWriteArraySet gpsListeners = LocationStatus.listeners;
        Metrics.increment(102207);
        // Scene 5 gets an extra counter beside the general one.
        if (LocationStatus.sceneCode == 5) {
            Metrics.increment(102307);
        }

        NmeaHolder nmeaHolder = NmeaHolder.getInstance();
        nmeaHolder.getClass();
        // The NMEA cross-check runs only for "gps" fixes once the holder is initialized, and only
        // when FileUtils reports neither of the two device classes checked here.
        if (NmeaHolder.initialized && originalLocation != null && "gps".equals(originalLocation.getProvider())) {
            boolean isDomestic = !FileUtils.isHmsDevice() && !FileUtils.isHmsCompatDevice();
            if (isDomestic) {

                // Recording switches on above 30 m accuracy and off at 30 m or better; the
                // renderer is called only on transitions. Accuracies 35, 40, 20 give one
                // applyConfig and then one setConfig.
                if (originalLocation.getAccuracy() > 30.0f) {
                    if (!nmeaHolder.active) {
                        AppContext.services.getRenderer().applyConfig((NmeaRecorder) nmeaHolder.listener, (CollectionCallback) nmeaHolder.iodDiscern);
                    }
                    nmeaHolder.active = true;
                } else {
                    if (nmeaHolder.active) {
                        AppContext.services.getRenderer().setConfig((NmeaRecorder) nmeaHolder.listener);
                    }
                    nmeaHolder.active = false;
                }

                if (nmeaHolder.active) {
                    try {
                        NmeaRecorder recorder = (NmeaRecorder) nmeaHolder.listener;
                        long timestamp = originalLocation.getLocationUtcTime();
                        String[] parts = null;
                        // The stored GGA sentence is used only if its time is within 1000 ms of
                        // the fix's UTC time; otherwise parts stays null and the fix is tagged
                        // 771.
                        if (!FileUtils.isEmpty(recorder.ggaSentence) && Math.abs(timestamp - recorder.ggaTime) <= 1000L) {
                            parts = recorder.ggaSentence.split(",");
                        }

                        String[] sentenceParts = parts;
                        // Nine fields are needed because indexes up to 8 are read. Each field
                        // parse has its own try, so one malformed field does not skip the others.
                        if (sentenceParts != null && sentenceParts.length >= 9) {
                            try {
                                // GGA field 6 is the fix-quality indicator: 6 retags the fix 770,
                                // 0 retags it 769, and other values leave the subtype as it was.
                                int quality = Integer.parseInt(sentenceParts[6]);
                                if (quality != 6) {
                                    if (quality == 0) {
                                        originalLocation.setSubType(769);
                                    }
                                } else {
                                    originalLocation.setSubType(770);
                                }
                            } catch (Exception ignored) {
                            }

                            try {
                                // The GGA satellite count is used only when the fix carries none,
                                // meaning a count of 0 or less.
                                int satellites = Integer.parseInt(sentenceParts[7]);
                                int currentSats = originalLocation.getOptAttrInt("satelliteCount", 0);
                                if (currentSats <= 0) {
                                    originalLocation.putOptAttr("satelliteCount", satellites);
                                }
                            } catch (Exception ignored) {
                            }

                            try {
                                // GGA field 8 is the horizontal dilution of precision, stored
                                // under the key "hodp".
                                double accuracy = Double.parseDouble(sentenceParts[8]);
                                originalLocation.putOptAttr("hodp", accuracy);
                            } catch (Exception ignored) {
                            }

                            try {
                                // Fields 2–5 hold latitude, its hemisphere, longitude and its
                                // hemisphere; nmeaToDegrees converts each pair. A gap of 100 m or
                                // more between GGA and fix reports summary#GGA#RMC#distance.
                                double lat1 = Double.parseDouble(sentenceParts[2]);
                                double actualLat = NmeaHolder.nmeaToDegrees(sentenceParts[3], lat1);
                                double lon1 = Double.parseDouble(sentenceParts[4]);
                                double actualLon = NmeaHolder.nmeaToDegrees(sentenceParts[5], lon1);
                                double distance = FileUtils.distance(actualLat, actualLon, originalLocation.getLatitude(), originalLocation.getLongitude());
                                if (distance >= 100.0d) {
                                    Metrics.report(100816, new StringBuffer().append(FileUtils.summary(originalLocation)).append("#").append(((NmeaRecorder) nmeaHolder.listener).ggaSentence).append("#").append(((NmeaRecorder) nmeaHolder.listener).rmcSentence).append("#").append(String.format("%.1f", distance)).toString().getBytes());
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            originalLocation.setSubType(771);
                        }
                    } catch (Exception e) {
                        // Errors outside the per-field tries, such as a bad cast of the listener,
                        // are logged and the fix continues unchanged.
                        Logger2.exception("LocationInsDetector", e);
                    }
                }
            }
        }

        // Built before the spoofing check so that every later record for this fix uses the same
        // label.
        String eventLabel = FileUtils.toLogString(originalLocation, null);

        ForgeryConfig detector = provider.sceneDetector;
        detector.getClass();
        // Non-negative flags mark a fix that is dropped as unreliable
        int sceneFlag = -1;
        if (originalLocation != null) {
            ((CellManager) AppContext.services.getScheduler()).getClass();
            // While the network provider reports stable, every spoofing check is skipped and the
            // fix keeps flag -1.
            if (!NetworkProvider.instance.isStable()) {
                if (!FileUtils.isHmsDevice() && !FileUtils.isHmsCompatDevice()) {
                    // On a coarse-GPS device with its switch on, accuracy of 1000 or more gives
                    // flag 2.
                    if (FileUtils.isCoarseGpsDevice() && detector.xiaomiForgery) {
                        float accuracy = originalLocation.getAccuracy();
                        if (accuracy >= 1000.0f) {
                            sceneFlag = 2;
                        }
                    } else if (FileUtils.isSimulatedGpsDevice() && detector.vivoForgery) {
                        int satelliteCount = originalLocation.getOptAttrInt("satelliteCount", 0);
                        if ((satelliteCount == 1 || satelliteCount == 31) && originalLocation.getAltitude() == 0.0d) {
                            float accuracy2 = originalLocation.getAccuracy();
                            if (accuracy2 >= 40.0f || accuracy2 == 25.0f || accuracy2 == 29.0f || accuracy2 == 30.0f) {
                                sceneFlag = 3;
                            }
                        }
                    }
                } else if (originalLocation.getSubType() == 768) {
                    sceneFlag = 1;
                }

                // The common checks run only if no device check flagged the fix. Subtype 769 may
                // have come from a GGA quality 0 just above.
                if (detector.commonForgery && sceneFlag == -1) {
                    int gpsCode = originalLocation.getSubType();
                    if (gpsCode == 769) {
                        sceneFlag = 4;
                    } else if (gpsCode == 771 && originalLocation.getAccuracy() > 1000.0f) {
                        sceneFlag = 5;
                    } else if (originalLocation.getOptAttrInt("satelliteCount", 0) == 0 && originalLocation.getSpeed() == 0.0f && originalLocation.getBearing() == 0.0f) {
                        sceneFlag = 6;
                    } else {
                        // Flag 7 compares against the last flagged fix, since lastLocation is set
                        // only for flagged fixes. Values are scaled by 1e7 to ints, so 39.12345671
                        // and 39.12345674 count as equal.
                        AmapLocation lastLocation = detector.lastLocation;
                        if (lastLocation != null) {
                            int lastAccuracy = (int) (lastLocation.getAccuracy() * 1.0E7f);
                            int lastLat = (int) (lastLocation.getLatitude() * 1.0E7d);
                            int lastLon = (int) (lastLocation.getLongitude() * 1.0E7d);
                            int currentAccuracy = (int) (originalLocation.getAccuracy() * 1.0E7f);
                            int currentLat = (int) (originalLocation.getLatitude() * 1.0E7d);
                            if (lastLon == ((int) (originalLocation.getLongitude() * 1.0E7d))) {
                                if (lastAccuracy == currentAccuracy && lastLat == currentLat) {
                                    sceneFlag = 7;
                                }
                            }
                        }
                    }
                }

                // Filters a moving fix that repeats the previous one exactly
                if (sceneFlag == -1) {
                    // Runs only when maxRepeat is above 0 and nothing is flagged yet. With
                    // maxRepeat 3, three identical fixes above speed 5.5 give counts 1, 2, 3; the
                    // third is flagged 8 and logged once. The reference is then frozen, so later
                    // copies keep being flagged.
                    StillFilterState stillFilter = detector.buffer;
                    int maxCount = stillFilter.maxRepeat;
                    if (maxCount > 0) {
                        AmapLocation stillRef = (AmapLocation) stillFilter.reference;
                        float speed;
                        if (stillRef != null && (speed = originalLocation.getSpeed()) > 5.5d) {
                            if (originalLocation.getLatitude() == stillRef.getLatitude() && originalLocation.getLongitude() == stillRef.getLongitude() && originalLocation.getAccuracy() == stillRef.getAccuracy() && originalLocation.getAltitude() == stillRef.getAltitude() && speed == stillRef.getSpeed() && originalLocation.getBearing() == stillRef.getBearing()) {
                                stillFilter.repeatCount++;
                                if (stillFilter.repeatCount >= maxCount) {
                                    if (stillFilter.repeatCount == maxCount) {
                                        int latE6 = (int) (originalLocation.getLatitude() * 1000000.0d);
                                        int lonE6 = (int) (originalLocation.getLongitude() * 1000000.0d);
                                        Logger2.verbose("gpsloc", new StringBuilder().append("gnss-nomove filter:").append(stillFilter.repeatCount).append("#").append(latE6).append("#").append(lonE6).toString());
                                    }
                                    Metrics.increment(102410);
                                    sceneFlag = 8;
                                } else {
                                    stillFilter.reference = originalLocation;
                                }
                            } else {
                                // A differing fast fix replaces the reference but keeps the count;
                                // only a missing reference or a speed of 5.5 or less resets it.
                                stillFilter.reference = originalLocation;
                            }
                        } else {
                            if (stillFilter.repeatCount > maxCount) {
                                Logger2.verbose("gpsloc", "gnss-nomove recover");
                            }
                            stillFilter.repeatCount = 0;
                            stillFilter.reference = originalLocation;
                        }
                    }
                }

                if (sceneFlag != -1) {
                    // Only flagged fixes become the reference for the flag-7 check.
                    detector.lastLocation = originalLocation;
                }
            } else {
                sceneFlag = -1;
            }
        } else {
            sceneFlag = -1;
        }

        if (sceneFlag != -1) {
            // A flagged fix ends here: no dispatch, no upload and no re-arming of the timeouts.
            AppContext.updateStatus(1, 1, true);
            Metrics.increment(100261);
            Metrics.record(110102, (eventLabel + "#" + sceneFlag).getBytes());
        } else {
            // 2 means no restrictor verdict, 1 a restrictor hit that ends processing, and 3 a
            // pending network check that still lets the fix through.
            int finalStatus = 2;
            EphemerisManager fenceManager = EphemerisManager.getInstance();
            // The whole restrictor stage depends on the cloud switch read in the constructor.
            if (fenceManager.updating) {
                FenceConfig callback = fenceManager.ephemerisCallback;
                if (callback != null) {
                    // The loader sees every fix, even before the fence data is initialized.
                    callback.onLocation(originalLocation);
                }
                if (fenceManager.initialized && originalLocation != null) {
                    try {
                        // The read lock covers the whole scan and is released in finally even when
                        // a break leaves the loop.
                        fenceManager.dataLock.readLock().lock();
                        for (int i = 0; i < fenceManager.pendingRequests.size(); i++) {
                            // For each box holding the fix, a stored location under 30000 ms old
                            // is checked against the matching entry. 12 s old and inside gives
                            // status 1; 45 s old requests fresh data. An index past pendingEntries
                            // is skipped.
                            if (((ParsedBox) fenceManager.pendingRequests.get(i)).contains(originalLocation.getLatitude(), originalLocation.getLongitude())) {
                                boolean shouldFetch = false;
                                if (fenceManager.ephemerisStore != null) {
                                    AppContext.clock.getClass();
                                    if (SystemClock.elapsedRealtime() - fenceManager.lastUpdate < 30000) {
                                        if (fenceManager.pendingEntries.size() <= i) {
                                            continue;
                                        }
                                        BaseGeoFence geoFence = (ParsedBox) fenceManager.pendingEntries.get(i);
                                        AmapLocation prevLocation = fenceManager.ephemerisStore;
                                        if (geoFence.contains(prevLocation.getLatitude(), prevLocation.getLongitude())) {
                                            Metrics.report(100771, ((ParsedBox) fenceManager.pendingEntries.get(i)).extra.getBytes());
                                            finalStatus = 1;
                                            break;
                                        }
                                    } else {
                                        shouldFetch = true;
                                    }
                                } else {
                                    shouldFetch = true;
                                }

                                if (shouldFetch) {
                                    // loading limits the fetch to one request at a time; either
                                    // way the status becomes 3 and the scan stops.
                                    if (!fenceManager.loading) {
                                        fenceManager.loading = true;
                                        Logger2.info("gnssres", "gps in fence request network");
                                        AppContext.network.request(fenceManager.fetcher, false, fenceManager.locationConfig);
                                        finalStatus = 3;
                                        break;
                                    } else {
                                        AppContext.clock.getClass();
                                        Logger2.info("gnssres", "network unavailable:" + (SystemClock.elapsedRealtime() - fenceManager.lastUpdate) / 1000);
                                        finalStatus = 3;
                                        break;
                                    }
                                }
                            }
                        }
                    } finally {
                        fenceManager.dataLock.readLock().unlock();
                    }

                    // Outside every fence: drop a pending restrictor request
                    if (finalStatus == 2 && fenceManager.loading) {
                        AppContext.network.cancel(fenceManager.fetcher);
                        Logger2.info("gnssres", "removeUpdatesGnssRestrictor");
                        fenceManager.loading = false;
                    }
                }
            }

            if (finalStatus == 1) {
                // A restrictor hit ends here without dispatch.
                AppContext.updateStatus(1, 2, true);
                Metrics.record(110100, eventLabel.getBytes());
            } else {
                int algoStatus = 2;
                RtkAlgoManager algoManager = provider.algoManager;
                // The engine manager records the fix with wall-clock and elapsed times before the
                // fence session runs.
                algoManager.lastLocation = originalLocation;
                AppContext.clock.getClass();
                algoManager.lastFixTime = System.currentTimeMillis();
                AppContext.clock.getClass();
                algoManager.referenceTime = SystemClock.elapsedRealtime();

                Detector3Dma statusMonitor = algoManager.statusMonitor;
                if (statusMonitor != null) {
                    ByteString fenceProvider = statusMonitor.fenceProvider;
                    if (fenceProvider != null) {
                        // The monitor gets the fix through a task posted on its own handler, not
                        // synchronously.
                        fenceProvider.post(new LocationTask(2, statusMonitor, originalLocation));
                    }
                }

                GnssAlgoSession algoSession = provider.fenceManager;
                algoSession.getClass();
                // Runs only with fences enabled, API level 26 or higher and a non-null fix; break
                // algoCheck leaves algoStatus at 2.
                algoCheck:
                if (Constants.fenceEnabled && DeviceInfo.getApiLevel() >= 26 && originalLocation != null) {
                    EditorSession locationSource = algoSession.locationSource;
                    ProbeTracker tracker = (ProbeTracker) locationSource.params;
                    FenceLoader loader = (FenceLoader) locationSource.intent;
                    loader.onLocation(originalLocation);

                    int result = tracker.locate(originalLocation.getLatitude(), originalLocation.getLongitude());
                    // locate results 2 and 3 count as inside a fence; any other result clears
                    // enabled and stops the session, which re-arms fence entry for the next visit.
                    if (result != 2 && result != 3) {
                        locationSource.enabled = false;
                        algoSession.startTime = 0L;
                        algoSession.stop();
                        algoStatus = 2;
                    } else if (!locationSource.enabled) {
                        locationSource.options = (GnssFence) tracker.currentFence;

                        StringBuilder sb = new StringBuilder();
                        sb.append(((GnssFence) algoSession.locationSource.options).name);
                        sb.append(".");
                        sb.append(algoSession.sourceName);
                        String fenceId = sb.toString();

                        ServiceWrapper cache = algoSession.dataCache;
                        String fencePath = ((GnssFence) algoSession.locationSource.options).name;
                        // With fenceMode nonzero, a fence whose full id or bare name matches
                        // lastFenceId is not downloaded again. A running download always blocks
                        // another.
                        boolean alreadySent = (Constants.fenceMode != 0 && (fenceId.equals((String) cache.lastFenceId) || fencePath.equals((String) cache.lastFenceId))) || cache.downloading;
                        if (!alreadySent) {
                            cache.downloading = true;
                            EditorSession uploadRequest = new EditorSession(2);
                            // The file URL is fenceBaseUrl + fenceId + ".txt", for example
                            // fenceBaseUrl + "park.x1.foo-bar.txt".
                            uploadRequest.intent = Md5Util.concat(new StringBuilder(), Constants.fenceBaseUrl, fenceId, ".txt");
                            uploadRequest.putParam("Referer", "www.maps.example");
                            OfflineCache offlineCache = OfflineCache.getInstance();
                            FileUploadTask uploadTask = new FileUploadTask(cache, fenceId, fencePath, uploadRequest);
                            offlineCache.getClass();
                            TaskExecutor.execute(new DownloadTask(2, uploadTask, uploadRequest));
                        }

                        // Only modes 1 and 2 run the engine session; other modes stop after the
                        // download step.
                        if (Constants.fenceMode == 2 || Constants.fenceMode == 1) {
                            // A session not ready within fenceTimeout ms is stopped and enabled is
                            // set. Later fixes in the same fence then hit the final else and stay
                            // stopped until the fix leaves the fence.
                            if (!algoSession.ready && algoSession.startTime != 0) {
                                AppContext.clock.getClass();
                                if (System.currentTimeMillis() - algoSession.startTime > Constants.fenceTimeout) {
                                    algoSession.stop();
                                    algoSession.locationSource.enabled = true;
                                    algoStatus = 2;
                                    break algoCheck;
                                }
                            }

                            // The request fix is filled from the fence and pushed to the engine
                            // only once per session; started is set right after.
                            if (!algoSession.started) {
                                algoSession.ready = false;
                                AppContext.clock.getClass();
                                algoSession.startTime = System.currentTimeMillis();
                                LocationFix requestFix = algoSession.request;
                                GnssFence fenceOptions = (GnssFence) algoSession.locationSource.options;
                                requestFix.center = fenceOptions.bounds;
                                requestFix.radius = fenceOptions.level;
                                requestFix.name = fenceOptions.name;
                                RtkAlgoManager algoController = algoSession.algo;
                                if (algoController != null && algoController.loaded) {
                                    algoController.pushToEngine(2, 0, requestFix);
                                }
                            }

                            algoSession.started = true;
                            // Once the session is ready, fixes are retagged 772, except those
                            // tagged 768.
                            if (algoSession.ready && originalLocation.getSubType() != 768) {
                                originalLocation.setSubType(772);
                            }

                            GnssFence fenceOptions = (GnssFence) algoSession.locationSource.options;
                            // An enabled fence ends the fix with status 1 once ready, or lets it
                            // pass with 3. A disabled fence lets it pass with 3 and starts a
                            // repeating 3000 ms listener request, only once per session.
                            if (fenceOptions.enabled) {
                                if (algoSession.ready) {
                                    Metrics.report(100772, fenceOptions.md5Id.getBytes());
                                }
                                if (algoSession.ready) {
                                    algoStatus = 1;
                                } else {
                                    algoStatus = 3;
                                }
                            } else {
                                algoStatus = 3;
                                if (!algoSession.registered && algoSession.engine != null) {
                                    UploadRequest listenerReq = algoSession.listener;
                                    listenerReq.interval = 3000;
                                    listenerReq.repeating = true;
                                    AppContext.network.request(algoSession.listener, false, (CollectionCallback) algoSession.engine.context);
                                    algoSession.registered = true;
                                }
                            }
                        }
                    } else {
                        // enabled was already true, as after a timeout, so the session is kept
                        // stopped.
                        algoSession.startTime = 0L;
                        algoSession.stop();
                        algoStatus = 2;
                    }
                }

                if (algoStatus == 1) {
                    AppContext.updateStatus(1, 3, true);
                    Metrics.record(110101, eventLabel.getBytes());
                } else {
                    IodLocationListener iodListener = (IodLocationListener) JumpTimeHistory.getInstance().listener;
                    if (iodListener != null) {
                        iodListener.onLocation(originalLocation);
                    }

                    IndoorGnssHandler indoorHandler = provider.indoorHandler;
                    // The indoor check applies only to "gps" fixes, with no navigation, appId 1
                    // and appFlag of 80 or more; any other fix stops the handler. The repeating
                    // 5000 ms request starts only once.
                    if (indoorHandler.skipIndoor) {
                        if (originalLocation != null && "gps".equals(originalLocation.getProvider()) && !LocationStatus.navigating && LocationStatus.appId == 1 && LocationStatus.appFlag >= 80) {
                            Metrics.increment(102136);
                            if (!indoorHandler.requesting) {
                                IodTimedRequest indoorListener = (IodTimedRequest) indoorHandler.request;
                                indoorListener.interval = 5000;
                                indoorListener.repeating = true;
                                AppContext.network.request((IodTimedRequest) indoorHandler.request, false, ((GpsLocationProvider) indoorHandler.owner).context);
                                indoorHandler.requesting = true;
                            }

                            if (((CachedLocation) indoorHandler.cachedLocation) != null) {
                                AppContext.clock.getClass();
                                // A drop needs a cached result at most 5000 ms old with buildingId
                                // "-1" and positionType "7". Network type 1 or a missing gesture
                                // record stops the handler instead.
                                if (System.currentTimeMillis() - ((CachedLocation) indoorHandler.cachedLocation).getLocationUtcTime() <= 5000 && "-1".equals(((CachedLocation) indoorHandler.cachedLocation).buildingId) && "7".equals(((CachedLocation) indoorHandler.cachedLocation).positionType)) {
                                    ((ScanManager) AppContext.services.getCodec()).getClass();
                                    if (GestureProvider.instance.getRecord() != null) {
                                        ((CellService) AppContext.services.getBuffer()).getClass();
                                        int networkType = PhoneStateProvider.instance.getNetworkType();
                                        if (networkType == 1) {
                                            indoorHandler.stop();
                                        } else {
                                            CachedLocation cached = (CachedLocation) indoorHandler.cachedLocation;
                                            // Written as !(d < 50), so a NaN distance also drops
                                            // the fix; at 80 m it is dropped with status 1,5.
                                            if (!(FileUtils.distance(cached.getLatitude(), cached.getLongitude(), originalLocation.getLatitude(), originalLocation.getLongitude()) < 50.0d)) {
                                                Metrics.increment(102137);
                                                AppContext.updateStatus(1, 5, true);
                                                return;
                                            }
                                        }
                                    } else {
                                        indoorHandler.stop();
                                    }
                                }
                            }
                        } else {
                            indoorHandler.stop();
                        }
                    }

                    // Either pending network check turns the pass-through status into 3.
                    if (finalStatus == 3 || algoStatus == 3) {
                        AppContext.updateStatus(3, -1, true);
                    } else {
                        AppContext.updateStatus(2, -1, true);
                    }

                    LocationPipeline cacheManager = provider.cacheManager;
                    // The pipeline is reset before the drift filter and listeners see the fix.
                    cacheManager.reset();

                    provider.driftManager.onLocation(originalLocation);
                    provider.notifyLocation(originalLocation);

                    CopyOnWriteArraySet afterListeners = LocationStatus.listeners;
                    Metrics.increment(102208);
                    if (LocationStatus.sceneCode == 5) {
                        Metrics.increment(102308);
                    }

                    LocationService.getInstance().dispatch(originalLocation);
                    Metrics.increment(106);

                    if (provider.cacheUploadEnabled && AmapLocation.isLocationCorrect(originalLocation)) {
                        boolean skipUpload = false;
                        originalLocation.getClass();
                        // Speed 30 gives 108, which is above 100, so the fix is skipped; this
                        // filter applies only while the interval equals its base value.
                        if (provider.cacheUploadInterval == provider.cacheIntervalBase && ((originalLocation.getSpeed() * 3.6f > 100.0f) || originalLocation.getAccuracy() > 20.0f)) {
                            skipUpload = true;
                        }

                        if (!skipUpload) {
                            AppContext.clock.getClass();
                            long now = SystemClock.elapsedRealtime();
                            AmapLocation lastLoc = AppContext.network.lastLocation();
                            if (lastLoc != null && now - (lastLoc.getLocationTickTime() / 1000) < 3000) {
                                provider.distanceToLast = (int) FileUtils.distance(lastLoc.getLatitude(), lastLoc.getLongitude(), originalLocation.getLatitude(), originalLocation.getLongitude());
                            }

                            // Throttled on elapsedRealtime. With interval 300000, fixes at 100 s
                            // and 250 s after an upload are skipped, and one at 310 s uploads.
                            if (now - provider.lastCacheUploadTime >= provider.cacheUploadInterval) {
                                provider.lastCacheUploadTime = now;
                                provider.cacheUploadTask.repeating = true;

                                HashMap logMap = new HashMap();
                                // Payload is lat#lon#speed#accuracy#ageSeconds#2#distance, for
                                // example "39.900000#116.400000#12.5#8.0#1#2#35". It travels
                                // through the static RequestParams.values map, not the request
                                // object.
                                StringBuilder logContent = new StringBuilder(String.format("%.6f", originalLocation.getLatitude()));
                                logContent.append("#");
                                logContent.append(String.format("%.6f", originalLocation.getLongitude()));
                                logContent.append("#");
                                logContent.append(String.format("%.1f", originalLocation.getSpeed()));
                                logContent.append("#");
                                logContent.append(String.format("%.1f", originalLocation.getAccuracy()));
                                logContent.append("#");
                                AppContext.clock.getClass();
                                logContent.append((System.currentTimeMillis() - originalLocation.getLocationUtcTime()) / 1000);
                                logContent.append("#2#");
                                logContent.append(provider.distanceToLast);
                                logMap.put("gpscache", logContent.toString());
                                UploadRequest uploadTask = provider.cacheUploadTask;
                                RequestParams.values.putAll(logMap);
                                uploadTask.withParams = true;
                                uploadTask.interval = 0;
                                AppContext.network.request(uploadTask, false, provider.context);
                            }
                        }
                    }

                    // Unless keepAlgoSoft is set, each dispatched fix switches the drift filter
                    // off, sending command 3,1 only if it was on and the engine is loaded.
                    if (!keepAlgoSoft) {
                        SpeedFilter driftFilter = provider.driftManager;
                        if (Constants.algoDriftEnabled) {
                            if (driftFilter.enabled) {
                                RtkAlgoManager algoSink = driftFilter.sink;
                                if (algoSink != null && algoSink.loaded) {
                                    algoSink.pushToEngine(3, 1, null);
                                }
                            }
                            driftFilter.enabled = false;
                        }
                    }

                    // Remove-then-post keeps one pending copy of each task, so a timeout fires
                    // only after a full gap without a dispatched fix.
                    provider.scheduler.removeCallbacks(provider.gpsIntervalListener);
                    provider.scheduler.postDelayed(provider.gpsIntervalListener, provider.normalInterval);
                    provider.scheduler.removeCallbacks(provider.rtkIntervalListener);
                    provider.scheduler.postDelayed(provider.rtkIntervalListener, provider.fastInterval);
                }
            }
        }
    }

    @Override
    public final void start() {
        int sceneCode;
        boolean hasRtk;
        try {
            this.gpsCallback.minTime = interval;
            AppContext.services.getRenderer().addListener(this.gpsCallback, this.context);
            AppContext.services.getRenderer().dispatch(this.locationUpdateListener, (CollectionCallback) this.scheduler.context);
            SpeedFilter driftFilter = this.driftManager;
            if (Constants.driftRequestEnabled) {
                RtkAlgoManager algoSink = driftFilter.sink;
                // sink was set to algoManager in the constructor, so only loaded is checked here.
                if (algoSink.loaded) {
                    algoSink.pushToEngine(2, 3, driftFilter.pendingFix);
                }
            }
            Logger2.info("gpsloc", "req gps update");
            this.scheduler.removeCallbacks(this.gpsIntervalListener);
            this.scheduler.postDelayed(this.gpsIntervalListener, this.normalInterval);
            this.scheduler.removeCallbacks(this.rtkIntervalListener);
            // With keepAlgoSoft, the fast timeout fires after 100 ms instead of fastInterval.
            this.scheduler.postDelayed(this.rtkIntervalListener, keepAlgoSoft ? 100L : this.fastInterval);
            if (Constants.algoTraceEnabled || Constants.algoDriftEnabled) {
                RtkAlgoManager algo = this.algoManager;
                if (algo != null && algo.loaded) {
                    algo.pushToEngine(0, 0, null);
                }
            }

            LocationStatus.listeners.add(this.sceneListener);
            StillFilterState stillFilter = this.sceneDetector.buffer;
            // Clears the still-filter reference and count so repeats from an earlier session do
            // not count toward maxRepeat.
            if (stillFilter.maxRepeat > 0) {
                stillFilter.reference = null;
                stillFilter.repeatCount = 0;
            }

            sceneCode = LocationStatus.sceneCode;
            // With sceneCode 5 and the default "#5#1#2#", hasRtk is true; with sceneCode 3 it is
            // false.
            hasRtk = this.rtkScenes.contains("#" + sceneCode + "#");
            if (hasRtk && this.rtkLocator != null) {
                this.rtkLocator.start();
            }

            Logger2.info("gpsloc", "rtk is in scene:" + LocationStatus.sceneCode + "," + hasRtk);
        } catch (Exception e) {
            Logger2.error("gpsloc", "gps request error:", e);
        }
    }

    @Override
    public final void stop() {
        try {
            LocationStatus.listeners.remove(this.sceneListener);
            this.scheduler.removeCallbacks(this.gpsIntervalListener);
            this.scheduler.removeCallbacks(this.rtkIntervalListener);
            this.cacheManager.reset();

            // Mirrors the post-dispatch drift shutdown: command 3,1 only if the filter was on and
            // the engine is loaded, then the filter is cleared.
            if (!Constants.algoDriftEnabled) {
                this.driftManager.getClass();
            } else {
                if (this.driftManager.enabled) {
                    RtkAlgoManager algoManager = this.driftManager.sink;
                    if (algoManager != null && algoManager.loaded) {
                        algoManager.pushToEngine(3, 1, null);
                    }
                }
                this.driftManager.enabled = false;
            }

            AppContext.services.getRenderer().remove(this.locationUpdateListener);

            RtkAlgoManager algo = this.algoManager;
            if (algo != null && algo.loaded) {
                // The engine stop command goes out whenever the engine is loaded, while start
                // sends its start command only when trace or drift is enabled.
                algo.pushToEngine(1, 0, null);
            }

            AppContext.services.getRenderer().removeListener(this.gpsCallback);

            SpeedFilter driftFilter = this.driftManager;
            // Pairs with the 2,3 drift request that start sends under the same constant.
            if (Constants.driftRequestEnabled) {
                RtkAlgoManager algoMgr = driftFilter.sink;
                if (algoMgr.loaded) {
                    algoMgr.pushToEngine(3, 3, null);
                }
            }

            Logger2.info("gpsloc", "remove gps update");
            LocationSource rtkLoc = this.rtkLocator;
            if (rtkLoc != null) {
                rtkLoc.stop();
                Logger2.info("gpsloc", "remove rkt update");
            }

            CityLocator hmsRtk = this.hmsRtkHelper;
            if (hmsRtk != null) {
                // The helper is torn down only if it had located; its listener leaves the shared
                // set and its flags are cleared.
                if (hmsRtk.located) {
                    hmsRtk.requested = false;
                    LocationSource hmsSource = hmsRtk.provider;
                    if (hmsSource != null) {
                        hmsSource.stop();
                    }
                    LocationStatus.listeners.remove(hmsRtk.listener);
                    hmsRtk.located = false;
                }
                Logger2.info("gpsloc", "remove hms update");
            }

            NmeaHolder nmeaHolder = NmeaHolder.getInstance();
            // The renderer is called only if NMEA recording was on; the flag is cleared either
            // way, so the next start begins with recording off.
            if (nmeaHolder.active) {
                AppContext.services.getRenderer().setConfig((NmeaRecorder) nmeaHolder.listener);
            }
            nmeaHolder.active = false;

            this.indoorHandler.stop();
        } catch (Exception e) {
            Logger2.error("gpsloc", "gps remove error:", e);
        }
    }
}
