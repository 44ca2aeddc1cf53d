/*
 * Assigns each incoming location a scene code and a confidence, using a native GNSS model that
 * init sets up from copied model files and four tuning numbers. init must run first, and only a
 * successful native init creates gpsTimer and nmeaHolder, sets started and registers this object
 * as the JumpTimeHistory listener. onGpsLocation, processLocation and stop return early until
 * then. onGpsLocation stores each GPS fix in the timers and feeds it to the native side.
 * processLocation picks the scene from a good GPS fix, a native estimate, navigation status or the
 * last network fix, stores it through setScene, stamps it on the location and starts or cancels
 * the repeating network request in nmeaHolder.
 */
package location.iod;

import app.core2.AssetHelper;
import app.estimate.CallbackRunnable;
import app.gnss.GnssNative;
import app.location.control.LocationStatus;
import app.location.guard.LocationGuarder;
import app.provider.NetworkProvider;
import app.provider.SensorProvider;
import cache.GnssCache;
import collection.CollectionCallback;
import common.LogStore;
import app.push.ByteString;
import app.context.AppContext;
import device.DeviceInfo;
import logging.Logger2;
import metrics.Metrics;
import cache.CachedLocation;
import app.cache.CacheWriter;
import requests.UploadRequest;
import app.tasks.TaskScheduler;
import app.upload.ScheduledTask;
import app.location.LocationService;
import app.util.Md5Util;
import util.FileUtils;
import util.PathConfig;

import android.location.LocationManager;
import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.jni.location.security.NativeCore;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class IodDiscern implements IodLocationListener {

    /**
     * Set by init and reused later: handed to TaskScheduler together with task, and passed to the
     * network request when processLocation starts it.
     */
    public CollectionCallback callback;

    /**
     * Stored scene code, written only by setScene together with confidence. processLocation copies
     * it into the location's IOD fields, and stop does not reset it.
     */
    public int scene;

    public int confidence;

    /**
     * Rate limit for the native estimates: a timer runs again only after more than intervalMs -
     * 200 ms (800 ms at the default) since its lastTime. A stored GPS fix counts as recent only
     * within intervalMs.
     */
    public int intervalMs = 1000;

    /**
     * When true, processLocation may turn a weak scene-2 result for a slow location into scene 1
     * with confidence 104.
     */
    public boolean dynamicMode;

    /**
     * True only after the native init returned 1; it is cleared again by stop.
     */
    public boolean started;

    /**
     * Read only in isGoodGpsFix, where it takes part in rejecting fixes of sub type 770.
     */
    public boolean strictMode;

    /**
     * Only read in init, so it must be set before init for fallbackTimer to exist. Without it the
     * raw-measurement estimate never runs.
     */
    public boolean useSecondary;

    /**
     * Passed to LocationStatus.isSceneMatch when deciding whether a scene-1 result becomes scene
     * 0.
     */
    public String providerKey;

    /**
     * Created by init on success and used without null checks afterwards. It holds the last GPS
     * fix, its receive time and the time of the last estimate.
     */
    public IodTimer gpsTimer;

    /**
     * Second timer for the raw-measurement estimate. It is null unless useSecondary was set at
     * init, so every use checks for null.
     */
    public IodTimer fallbackTimer;

    /**
     * Scheduled in init and unscheduled in stop; this class never assigns it.
     */
    public ScheduledTask task;

    /**
     * Built fresh in init rather than taken from the NmeaHolder singleton. It holds the repeating
     * request, this object as owner, and whether the request is registered (active).
     */
    public NmeaHolder nmeaHolder;

    @Override
    public final void init(CollectionCallback cb) {
        // Kept first, so the callback is set even when init returns early.
        this.callback = cb;
        ByteString handler = AppContext.workers.createHandler(cb, null);

        // Only for product type 8 is the model archive under the working directory unzipped before
        // the assets are copied.
        if (DeviceInfo.productType == 8) {
            String cacheDir = new File(System.getProperty("user.dir") + File.separator + PathConfig.getModelDir())
                    .getAbsolutePath();
            FileUtils.unzip(cacheDir, ".");
        }

        // initIod later receives this directory, which is gnss/model/RF under FileUtils.baseDir,
        // filled from the model/RF assets.
        String modelDstDir = Md5Util.concat(new StringBuilder(), FileUtils.baseDir, "/gnss/model/RF");
        boolean success = AssetHelper.copyAssets("model/RF", modelDstDir);
        if (DeviceInfo.productType == 8) {
            Logger2.debug("IodDiscern2", "init release model success: " + success);
        }

        // The init task is posted once, guarded by its posted flag, and it is posted even when the
        // asset copy failed.
        IodInitTask initTask = new IodInitTask(cb, handler);
        if (!initTask.posted) {
            initTask.posted = true;
            initTask.callback.post(new CallbackRunnable(9, initTask));
        }
        // A failed copy ends init with started still false, so the location callbacks stay inert.
        if (!success) {
            Logger2.warn("IodDiscern2", "assets is: " + success);
            return;
        }

        GnssNative gnss = AppContext.gnssNative;
        double[] params = { 26.87, 8.56, 28.41, 7.75 };
        // A stored setting of four or more comma-separated numbers replaces the defaults in order,
        // and extra values are ignored. For example "1,2,3,4" gives {1.0, 2.0, 3.0, 4.0}. A value
        // that fails to parse stops the replacement there: earlier parsed values stay and later
        // defaults remain.
        try {
            String val = CacheWriter.getString("iod_model_settings", "");
            if (!FileUtils.isBlank(val)) {
                String[] parts = val.split(",");
                if (parts.length >= 4) {
                    params[0] = Double.parseDouble(parts[0]);
                    params[1] = Double.parseDouble(parts[1]);
                    params[2] = Double.parseDouble(parts[2]);
                    params[3] = Double.parseDouble(parts[3]);
                }
            }
        } catch (Exception ignored) {
        }

        // Only a result of 1 counts as success. Any other value is logged and leaves the object
        // unstarted.
        int result = gnss.initIod(modelDstDir, params);

        if (result == 1) {
            this.gpsTimer = new IodTimer(this, 1);
            NmeaHolder holder = new NmeaHolder();
            holder.iodDiscern = this;
            // Repeating network request every 3000 ms. It is only registered with AppContext.network
            // later, from processLocation.
            UploadRequest request = new IodTimedRequest(this);
            holder.listener = request;
            request.interval = 3000;
            request.repeating = true;
            this.nmeaHolder = holder;

            // fallbackTimer is created only if useSecondary is already true at this point.
            if (this.useSecondary) {
                this.fallbackTimer = new IodTimer(this, 0);
            }

            TaskScheduler.getInstance().schedule(this.task, this.callback);

            // started is set before registering as listener, so a fix delivered right after
            // registration passes the started check.
            this.started = true;
            // the GNSS provider hands each fix to the registered listener
            JumpTimeHistory.getInstance().listener = this;
        } else {
            Logger2.warn("IodDiscern2", "init : " + result);
        }
        if (DeviceInfo.productType == 8) {
            Logger2.debug("IodDiscern2", "init iod success: " + result);
        }
    }

    /**
     * Does nothing; all setup is done in init.
     */
    @Override
    public final void onStart() {
        return;
    }

    /**
     * Drops fixes that fail isLocationCorrect or that come from a provider other than GPS. A kept
     * fix and its elapsed-realtime receive time go into gpsTimer, where processLocation treats it
     * as the recent fix. The fix is then sent to the native side.
     */
    @Override
    public final void onGpsLocation(AmapLocation param1) {
        if (!this.started) {
            return;
        }

        if (!AmapLocation.isLocationCorrect(param1))
            return;

        if (!LocationManager.GPS_PROVIDER.equals(param1.getProvider())) {
            return;
        }

        this.gpsTimer.lastLocation = param1;
        this.gpsTimer.lastLocationTime = SystemClock.elapsedRealtime();

        // The fallback timer gets the same fix, because getIodByRgm takes its latitude, longitude
        // and altitude.
        if (this.fallbackTimer != null) {
            this.fallbackTimer.lastLocationTime = SystemClock.elapsedRealtime();
            this.fallbackTimer.lastLocation = param1;
        }

        GnssNative gnss = AppContext.gnssNative;

        gnss.sendChipGps(
                param1.getLocationUtcTime(),
                SystemClock.elapsedRealtime(),
                param1.getLatitude(),
                param1.getLongitude(),
                param1.getAltitude(),
                param1.getSpeed(),
                param1.getBearing(),
                param1.getAccuracy()
        );
    }

    /** A fix from the GNSS provider (GpsLocationProvider). */
    @Override
    public final void onLocation(AmapLocation loc) {
        // Delegating means the started, validity and GPS-provider checks apply here as well.
        onGpsLocation(loc);
    }

    /**
     * Location events are ignored and do not change the scene.
     */
    @Override
    public final void onLocationEvent(AmapLocation param1, boolean param2) {
        return;
    }

    /**
     * newScene and newConfidence are the values stamped as options on the location. The stored
     * scene and confidence change only through setScene, so category overrides below can make the
     * two pairs differ.
     */
    @Override
    public final void processLocation(AmapLocation param1) {
        if (!this.started)
            return;

        if (!AmapLocation.isLocationCorrect(param1))
            return;

        // One elapsed-realtime timestamp serves every estimate, setScene call and rate-limit check
        // in this pass.
        long currentTime = SystemClock.elapsedRealtime();
        String provider = param1.getProvider();

        int newScene = this.scene;
        int newConfidence = this.confidence;

        // leaving this block early means the scene of this location is already final
        sceneDecided:
        if (this.isGoodGpsFix(param1)) {
            newConfidence = 100;
            newScene = 2;

            this.setScene(newScene, newConfidence, currentTime, true);

            if (this.nmeaHolder.active) {
                AppContext.network.cancel((UploadRequest) this.nmeaHolder.listener);
                this.nmeaHolder.active = false;
            }

            if (this.gpsTimer.started) {
                this.gpsTimer.started = false;
                this.gpsTimer.stop();
            }
            if (this.fallbackTimer != null && this.fallbackTimer.started) {
                this.fallbackTimer.started = false;
                this.fallbackTimer.stop();
            }
        }
        else {
            // The started flag makes the timer start only once across many locations.
            if (!this.gpsTimer.started) {
                this.gpsTimer.started = true;
                this.gpsTimer.start();
            }

            // Example with intervalMs 1000: lastTime 10000 and now 10900 runs a new estimate,
            // while now 10700 skips it and keeps the stored scene.
            if (currentTime - this.gpsTimer.lastTime > this.gpsTimer.owner.intervalMs - 200) {
                // The stored GPS fix is reused only if it is at most intervalMs old and still
                // passes isGoodGpsFix.
                if (this.gpsTimer.lastLocation != null &&
                        currentTime - this.gpsTimer.lastLocationTime <= this.gpsTimer.owner.intervalMs &&
                        this.gpsTimer.owner.isGoodGpsFix(this.gpsTimer.lastLocation)) {
                    // a recent good GPS fix still counts as open sky
                    this.gpsTimer.owner.setScene(2, 100, currentTime, true);
                    this.gpsTimer.lastTime = currentTime;
                } else if (((LocationService) AppContext.services.getRenderer()).getSatellites() == null) {
                    if (!LocationManager.GPS_PROVIDER.equals(provider)) {
                        // With no fallback timer, useStatus starts true and the navigation status
                        // decides directly.
                        boolean useStatus = this.fallbackTimer == null;
                        if (this.fallbackTimer != null) {
                            if (!this.fallbackTimer.started) {
                                this.fallbackTimer.started = true;
                                this.fallbackTimer.start();
                            }

                            // Same rate limit, measured on the fallback timer's own lastTime. When
                            // it is not due, useStatus stays false and the stored scene is kept.
                            if (currentTime - this.fallbackTimer.lastTime > this.fallbackTimer.owner.intervalMs - 200) {
                                GnssCache gnssCache = ((LocationService) AppContext.services.getRenderer())
                                        .gnssCache;
                                // raw measurements older than five seconds are ignored
                                Object[] rgmCache;
                                if (SystemClock.elapsedRealtime() - gnssCache.updateTime > 5000L) {
                                    rgmCache = null;
                                } else {
                                    rgmCache = gnssCache.data;
                                }
                                // The cache is read as the measurement list at index 0 and the
                                // GNSS clock at index 1. A shorter array, stale data or no stored
                                // fix falls back to the navigation status.
                                if (rgmCache != null && rgmCache.length >= 2 &&
                                        this.fallbackTimer.lastLocation != null) {
                                    // Both entries are preset to -1; setScene takes index 0 as
                                    // scene and index 1 as confidence.
                                    int[] iodResult = new int[] { -1, -1 };
                                    AppContext.gnssNative.getIodByRgm(
                                            (List) rgmCache[0],
                                            (AmapGnssClock) rgmCache[1],
                                            currentTime,
                                            this.fallbackTimer.lastLocation.getLatitude(),
                                            this.fallbackTimer.lastLocation.getLongitude(),
                                            this.fallbackTimer.lastLocation.getAltitude(),
                                            iodResult);

                                    // Native estimates are stored with callback false, so they are
                                    // not passed back to the native model.
                                    this.fallbackTimer.owner.setScene(iodResult[0], iodResult[1], currentTime,
                                            false);

                                    this.fallbackTimer.lastTime = currentTime;
                                } else {
                                    // no usable raw measurements: decide from the navigation status
                                    useStatus = true;
                                }
                            }

                            // After a raw-measurement estimate, the stamped pair follows the
                            // stored one.
                            if (!useStatus) {
                                newScene = this.scene;
                                newConfidence = this.confidence;
                            }
                        }

                        if (useStatus) {
                            if (LocationStatus.navigating && LocationStatus.sceneCode != 7) {
                                CopyOnWriteArraySet observers = LocationStatus.listeners;
                            }
                            if (LocationStatus.navigating && LocationStatus.sceneCode != 7) {
                                CopyOnWriteArraySet observers = LocationStatus.listeners;
                            }
                            // Unlike the native estimates, both status outcomes are sent to the
                            // native model through setScene.
                            if (LocationStatus.navigating &&
                                    LocationStatus.sceneCode != 7 &&
                                    LocationGuarder.getInstance().dispatcher.isAvailable()) {
                                newScene = 2;
                                newConfidence = 103;
                                this.setScene(2, 103, currentTime, true);
                            } else {
                                newScene = 1;
                                newConfidence = 50;
                                this.setScene(1, 50, currentTime, true);
                            }
                        }

                        // For any result other than 2, the last network fix can override the
                        // stamped pair only, since setScene is not called. parkInfo takes
                        // precedence over the category pairs.
                        CachedLocation cachedLocation = AppContext.network.lastLocation();
                        if (newScene != 2 && cachedLocation != null) {
                            String category = cachedLocation.category;
                            String subCategory = cachedLocation.subCategory;

                            if (cachedLocation.has("parkInfo")) {
                                newScene = 5;
                                newConfidence = 70;
                            } else if ("3".equals(category) && "2".equals(subCategory)) {
                                newScene = 3;
                                newConfidence = 90;
                            } else if ("3".equals(category) && "4".equals(subCategory)) {
                                newConfidence = 90;
                                newScene = 4;
                            }
                        }
                        // Leaves the block and so skips the reset to the stored scene, the
                        // dynamic-mode check and the second category check below.
                        break sceneDecided;
                    }
                    // A GPS-provider location without satellites stamps -1 for both IOD values and
                    // options, and it skips the log entry.
                    newScene = -1;
                    newConfidence = -1;
                    break sceneDecided;
                } else {
                    int[] iodResult = new int[] { -1, -1 };

                    AppContext.gnssNative.getIod(
                            ((LocationService) AppContext.services.getRenderer()).getSatellites(),
                            currentTime,
                            iodResult);

                    // Stored with callback false, like the raw-measurement estimate.
                    this.gpsTimer.owner.setScene(iodResult[0], iodResult[1], currentTime, false);

                    this.gpsTimer.lastTime = currentTime;
                }
            }

            // Every path reaching here stamps the stored scene, whether it was just estimated or
            // kept from an earlier pass.
            newScene = this.scene;
            newConfidence = this.confidence;

            // The fallback timer is stopped whenever the GPS timer path handled this location.
            if (this.fallbackTimer != null && this.fallbackTimer.started) {
                this.fallbackTimer.started = false;
                this.fallbackTimer.stop();
            }

            // Example: scene code 4, stored scene 2 with confidence 60 and speed 1.0 gives scene 1
            // with confidence 104, which is stored and sent through setScene.
            if (this.dynamicMode) {
                int locationMode = LocationStatus.sceneCode;
                if ((locationMode == 7 || locationMode == 4) &&
                        newScene == 2 &&
                        newConfidence < 80 &&
                        param1.getSpeed() < 1.4) {
                    newConfidence = 104;
                    newScene = 1;

                    this.setScene(newScene, newConfidence, currentTime, true);
                }
            }

            CachedLocation cachedLocation = AppContext.network.lastLocation();
            // This check needs a stamped scene of 1 or 0. parkInfo gives 5/70 ahead of the
            // category pairs, and all of these change the stamped pair only.
            if ((newScene == 1 || newScene == 0) && cachedLocation != null) {
                String category = cachedLocation.category;
                String subCategory = cachedLocation.subCategory;

                if (!cachedLocation.has("parkInfo")) {

                    if ("3".equals(category) && "2".equals(subCategory)) {
                        newConfidence = 90;
                        newScene = 3;
                    }
                    else if ("3".equals(category) && "4".equals(subCategory)) {
                        newConfidence = 90;
                        newScene = 4;
                    }
                } else {
                    newConfidence = 70;
                    newScene = 5;
                }
            }
        }

        // Runs after every branch: a stamped scene 1 with a matching provider key and an available
        // dispatcher becomes scene 0 with confidence 105, stored through setScene.
        if (newScene == 1 &&
                LocationStatus.isSceneMatch(this.providerKey) &&
                LocationGuarder.getInstance().dispatcher.isAvailable()) {
            if (LocationStatus.navigating) {
                int sceneCode = LocationStatus.sceneCode;
            }
            if (LocationStatus.navigating) {
                int sceneCode = LocationStatus.sceneCode;
            }
            newConfidence = 105;
            newScene = 0;

            this.setScene(newScene, newConfidence, currentTime, true);
        }

        // A stamped scene 0 is written out as -1 in both the scence and confidence options.
        param1.putOptAttr("scence", newScene == 0 ? -1 : newScene);

        param1.putOptAttr("confidence", newScene == 0 ? -1 : newConfidence);

        // The IOD fields carry the stored pair, not the stamped one, except that a stamped -1 is
        // carried through as -1.
        param1.setIod(newScene == -1 ? -1 : this.scene);

        param1.setIodConfidence(newScene == -1 ? -1 : this.confidence);

        // The stored pair is reported on every pass that gets this far, including passes stamped
        // -1.
        LocationStatus.handleCommand(this.scene, this.confidence, "cmdappiod");
        NmeaHolder nmeaholder = this.nmeaHolder;

        // A CachedLocation input drops the NMEA request. Otherwise it copies the semantics and
        // parkInfo from the last network fix, or, with none, may start the request.
        if (param1 instanceof CachedLocation) {
            if (nmeaholder.active) {
                AppContext.network.cancel((UploadRequest) nmeaholder.listener);
                nmeaholder.active = false;
            }
        } else {
            CachedLocation cachedLocation = AppContext.network.lastLocation();
            if (cachedLocation != null) {
                param1.setSemantics(cachedLocation.getSemantics());

                byte[] parkInfo = (byte[]) cachedLocation.getOptAttr("parkInfo");
                if (parkInfo != null) {
                    param1.putOptAttr("parkInfo", parkInfo);
                }
            } else {
                // Without a network fix, the request starts only for a stored scene of 1 or 0 when
                // it is not already active. It also needs the sensor provider started, charging
                // reported and LocationStatus enabled. Each failed check records its own metric
                // instead.
                IodDiscern iodProcessor = (IodDiscern) nmeaholder.iodDiscern;
                if (iodProcessor.scene == 1 || iodProcessor.scene == 0) {
                    if (!nmeaholder.active) {
                        AppContext.services.getRenderer();
                        if (!SensorProvider.instance.isStarted()) {
                            Metrics.record(100832);
                        } else {
                            AppContext.services.getScheduler();

                            if (!NetworkProvider.instance.isCharging() || !LocationStatus.enabled) {
                                Metrics.record(100830);
                            } else {
                                AppContext.network.request((UploadRequest) nmeaholder.listener, false,
                                        ((IodDiscern) nmeaholder.iodDiscern).callback);
                                nmeaholder.active = true;
                            }
                        }
                    }
                }
            }

            // For locations that are not CachedLocation, a stored scene 2 cancels an active
            // request, whichever branch ran above.
            if (((IodDiscern) nmeaholder.iodDiscern).scene == 2 && nmeaholder.active) {
                AppContext.network.cancel((UploadRequest) nmeaholder.listener);
                nmeaholder.active = false;
            }
        }

        // The entry holds the stored pair, for example "2,100", and is not written for passes
        // stamped -1.
        if (newScene != -1) {
            String info = this.scene + "," + this.confidence;
            LogStore.entries.put("iod", info);
        }
    }

    @Override
    public final void setDynamicMode(boolean param1) {
        this.dynamicMode = param1;
    }

    /**
     * The listener is cleared only if it still points to this object, so a listener registered by
     * another object is left in place. Once started is false, the location callbacks return early
     * again.
     */
    @Override
    public final void stop() {
        if (!this.started)
            return;

        TaskScheduler.getInstance().unschedule(this.task);

        if (JumpTimeHistory.getInstance().listener == this) {
            JumpTimeHistory.getInstance().listener = null;
        }
        this.started = false;
    }

    /**
     * Always updates the fields. The native model is told only when callback is true, under
     * GnssNative.LOCK. A native error is logged and swallowed, and the fields remain updated.
     */
    public final void setScene(int newScene, int newConfidence, long currentTime, boolean callback) {
        this.scene = newScene;
        this.confidence = newConfidence;

        if (callback) {
            synchronized (GnssNative.LOCK) {
                try {
                    NativeCore.inset_iod_2_hmm(currentTime, newScene, newConfidence);
                } catch (Throwable e) {
                    Logger2.error("a", e);
                }
            }
        }
    }

    /**
     * Needs a GPS provider, accuracy of at most 10 and speed of at least 2.8. For example,
     * accuracy 8 with speed 3 passes, while speed 2.5 fails. Sub type 770 is rejected only when
     * the filter is enabled and strictMode is true. Null returns false.
     */
    public final boolean isGoodGpsFix(AmapLocation param1) {
        return param1 != null &&
                LocationManager.GPS_PROVIDER.equals(param1.getProvider()) &&
                param1.getAccuracy() <= 10.0f &&
                param1.getSpeed() >= 2.8 &&
                (!FileUtils.isFilterEnabled() ||
                        param1.getSubType() != 770 ||
                        !this.strictMode);
    }
}
