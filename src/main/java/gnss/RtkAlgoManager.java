/*
 * Runs the soft-GNSS algorithms registered in algoMap by type. startRtk and stopRtk switch the
 * native RTK layer and the static started flag, and removeAlgo can call stopRtk once the map
 * empties. On each call, runAlgorithms copies the shared latest samples, locations and timestamps
 * into the chosen LocationFix and reports the outcome through its callback. Type 3 is tried first
 * and falls through when its detector or sample freshness checks fail. After that, exactly one of
 * types 0, 2 and 1 runs, in that priority.
 */
package gnss;

import algo.AlgoCallback;
import algo.AlgoListener;
import config.Constants;
import algo.FallbackHandler;
import algo.FilterState;
import algo.LocationFix;

import app.context.AppContext;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.autonavi.jni.location.security.NativeCore;

import collection.CollectionCallback;

import app.push.ByteString;

import hardware.SensorAccess;

import app.logging.Logger;

import measurement.SignalSample;

import metrics.Metrics;

import monitor.DmaResultCache;
import app.signal.SatelliteCallback;

import app.location.network.NetworkManager;
import tracking.MeasurementTracker;

import device.DeviceInfo;


import queue.PendingQueue;

import registry.CallbackRegistry;

import rtk.GnssSample;
import rtk.GnssSolver;
import rtk.SolveResult;

import sensor.DecisionTree;
import sensor.SensorBuffer;
import sensor.SensorState;
import app.location.SensorToggleTask;

import app.location.scan.BackgroundTask;

import signal.FeatureUtils;

import task.SensorRunnable;

import util.Guard;
import util.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RtkAlgoManager {
    /**
     * Static, so it is shared by every instance. startRtk and stopRtk initialise and release the
     * native layer only on a change of this flag.
     */
    public static boolean started;
    public volatile boolean loaded;
    public SatelliteCallback satelliteCallback;
    public ByteString rtkEngine;
    public ReentrantReadWriteLock lock;
    public CollectionCallback gnssConfig;
    public NetworkManager networkManager;
    public MeasurementTracker initState;
    /**
     * The newest sample is taken from the end of this list.
     */
    public CopyOnWriteArrayList<GnssSample> gnssSamples;
    public AmapLocation lastLocation;
    public AmapLocation fallbackLocation;
    /**
     * Keyed by algorithm type (0–3). Type 0 excludes types 2 and 1 in runAlgorithms, and type 2
     * excludes type 1.
     */
    public HashMap<Integer, LocationFix> algoMap;
    public Detector3Dma statusMonitor;
    public SensorBuffer sensorBuffer;
    public List satelliteList;
    /**
     * timeBase and referenceTime both bound the type-3 freshness check: the newest sample's
     * tickTime must lie within 1200 ms of each.
     */
    public long timeBase;
    public long timeOffset;
    public boolean pendingFlag;
    public long referenceTime;
    public PendingQueue pendingQueue;
    public DmaResultCache dmaCache;
    public FilterState filterState;
    public FallbackHandler fallbackHandler;
    public long lastFixTime;
    public BackgroundTask backgroundTask;
    /**
     * Holds the result of native init. runAlgorithms proceeds only when it is 1. It is reset to 0
     * on stop and set to 0 when init throws.
     */
    public int rtkStatus;
    public int counter;
    public boolean navMode;
    public boolean timerActive;
    public boolean shortInterval;
    public int elapsedSeconds;
    public GnssClockListener gnssCallback;

    /**
     * Holds the read lock for the whole feed so no writer of lock can replace or clear
     * rtkEngine mid-call. A null engine silently drops the event.
     */
    public final void pushToEngine(int eventType, int flag, LocationFix ctx) {
        lock.readLock().lock();
        try {
            if (rtkEngine != null) {
                rtkEngine.feed(ctx, eventType, flag, 0);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Type 3 also unregisters the status listener. Type 1 also stops the soft-GNSS duration
     * timer.
     */
    public final void removeAlgo(int algoType) {
        // Removing an absent type still runs the checks below.
        algoMap.remove(algoType);
        Logger.debug("gnssalgo", "remove gnss algo type is : " + algoType);
        if (algoType == 3) {
            AppContext.services.getRenderer().remove(satelliteCallback);
        }

        // RTK stops only when no algorithm is left and neither fixedMode nor sensorOn keeps it
        // alive.
        if (algoMap.size() == 0 && !Constants.fixedMode && !Constants.sensorOn) {
            stopRtk();
        }

        if (algoType == 1 && rtkEngine != null) {
            rtkEngine.removeCallbacks(backgroundTask);
            timerActive = false;
        }
    }

    public final void startRtk() {
        if (!started) {
            if (DeviceInfo.getApiLevel() >= 26) {
                AppContext.services.getRenderer().enable(gnssCallback, gnssConfig);
            }

            // The tracker listener is attached once; the attached flag prevents a second
            // registration on later starts.
            MeasurementTracker networkManager = this.initState;
            if (!networkManager.attached) {
                CallbackRegistry.getInstance().attach((AlgoListener) networkManager.listener, (CollectionCallback) networkManager.callback);
                networkManager.attached = true;
            }
            int initResult;
            try {
                // A thrown error is logged and treated as result 0, which keeps runAlgorithms
                // idle. started is still set true below, so a later start does not retry init
                // until stopRtk runs.
                initResult = NativeCore.rtkNativeInit();
            } catch (Throwable ex) {
                Logger.error("a", ex);
                initResult = 0;
            }
            rtkStatus = initResult;
            Logger.debug("gnssalgo", "rgm start");
        }

        started = true;
    }

    public final void stopRtk() {
        if (started) {
            if (DeviceInfo.getApiLevel() >= 26) {
                AppContext.services.getRenderer().hasCapability(gnssCallback);
            }

            try {
                // Errors from uninit are only logged. rtkStatus is cleared and started dropped
                // either way, so a failed release does not block a later startRtk.
                NativeCore.rtkNativeUnInit();
            } catch (Throwable ex) {
                Logger.error("a", ex);
            }
            rtkStatus = 0;
            Logger.debug("gnssalgo", "rgm stop");
        }

        started = false;
    }

    public final void runAlgorithms() {
        // All five gates must hold. If any fails, no algorithm runs and no callback fires.
        if (started && DeviceInfo.getApiLevel() >= 26 && rtkStatus == 1 && algoMap.size() != 0 && networkManager.timeoutMillis == 1) {
            if (algoMap.containsKey(3)) {
                Detector3Dma detector3Dma = statusMonitor;
                if (detector3Dma != null && detector3Dma.initialized && detector3Dma.modelReady) {
                    CopyOnWriteArrayList<GnssSample> samples = gnssSamples;
                    GnssSample sample;
                    if (samples != null && samples.size() != 0) {
                        sample = samples.get(samples.size() - 1);
                    } else {
                        sample = null;
                    }
                    if (sample != null) {
                        long tickTime = sample.tickTime;
                        // Example: tickTime 10000, referenceTime 9000 and timeBase 8500 give 1000
                        // and 1500 ms. The second exceeds 1200, so type 3 is skipped and control
                        // falls through to types 0, 2 and 1.
                        if (Math.abs(tickTime - referenceTime) <= 1200L && Math.abs(tickTime - timeBase) <= 1200L) {
                            // A fresh sample with no stored context returns at the end of this
                            // block without trying the other types.
                            LocationFix ctx = algoMap.get(3);
                            if (ctx != null) {
                                ctx.samples = gnssSamples;
                                ctx.location = lastLocation;
                                ctx.fixTime = lastFixTime;
                                ctx.referenceTime = referenceTime;
                                ctx.fallbackLocation = fallbackLocation;
                                LocationFence activeFence = (LocationFence) statusMonitor.tracker.modelPath;
                                ctx.source = activeFence != null ? activeFence.tag : "";
                                ctx.satelliteList = satelliteList;
                                ctx.timeBase = timeBase;
                                ctx.timeOffset = timeOffset;
                                if (dmaCache == null) {
                                    // The cache is created lazily and kept for later runs; its
                                    // lastResult and lastTime carry the throttle between calls.
                                    dmaCache = new DmaResultCache(8, false);
                                }
                                DmaResultCache dmaCache = this.dmaCache;
                                int guardLevel = Guard.level;

                                synchronized (Guard.class) {
                                }

                                if (DeviceInfo.productType == 8) {
                                    Logger.info("gnss3dma", "gnssAlgo3DMA");
                                }

                                if (DeviceInfo.getApiLevel() < 26) {
                                    return;
                                }

                                long clockTimestamp = System.currentTimeMillis();
                                // Skip while the previous result is still fresh
                                if (dmaCache.lastResult != null
                                        && clockTimestamp - dmaCache.lastTime < 900L) {
                                    if (DeviceInfo.productType == 8) {
                                        Logger.info("gnss3dma", "return1");
                                    }
                                    return;
                                }
                                // The attempt time is stored before solving, so failed attempts
                                // also restart the window. The throttle applies only after a
                                // result has been delivered. Example: result at 1000, run at 1800
                                // is skipped (800 < 900), run at 1950 solves and stores 1950.
                                dmaCache.lastTime = clockTimestamp;
                                try {
                                    CopyOnWriteArrayList ctxSamples = ctx.samples;
                                    if (ctxSamples == null || ctxSamples.size() <= 0) {
                                        if (DeviceInfo.productType == 8) {
                                            Logger.info("gnss3dma", "return2");
                                        }
                                        return;
                                    }
                                    Statistics.count("request_3dma_count");
                                    // The solve uses the timestamp just stored together with the
                                    // context's samples, satellites, time base, location and
                                    // reference time.
                                    SolveResult result = GnssSolver.solveWindow(dmaCache.lastTime, ctxSamples, ctx.satelliteList, ctx.timeBase, ctx.location, ctx.referenceTime);
                                    if (result == null) {
                                        if (DeviceInfo.productType == 8) {
                                            Logger.info("gnss3dma", "return3");
                                        }
                                        return;
                                    }
                                    int[] codes = result.codes;
                                    // Folds both codes into one metric id. For example, codes {-2,
                                    // 3} record 2*10 + 3 + 100900 = 100923.
                                    Metrics.record(Math.abs(codes[0]) * 10 + Math.abs(codes[1]) + 100900);
                                    if (DeviceInfo.productType == 8) {
                                        Logger.info("gnss3dma", "RtkErrorCode:" + Arrays.toString(result.codes));
                                    }
                                    // The solution is recorded when rtkMode is non-zero or the
                                    // first code is negative. The flag is true for mode 2 or an
                                    // error. Example: mode 0 with code -1 records with true; mode
                                    // 1 with code 0 records with false; mode 0 with code 0 records
                                    // nothing.
                                    boolean rtkError = result.codes[0] < 0;
                                    int rtkMode = Constants.rtkMode;
                                    if (rtkMode != 0 || rtkError) {
                                        GnssSolver.recordSolution(clockTimestamp, result, ctx, rtkMode == 2 || rtkError);
                                    }
                                    // Without a bundle there is no callback and lastResult is
                                    // unchanged, so the next run is not throttled by this attempt.
                                    if (result.bundle == null) {
                                        if (DeviceInfo.productType == 8) {
                                            Logger.info("gnss3dma", "return4");
                                        }
                                        return;
                                    }
                                    AlgoCallback callback = ctx.callback;
                                    if (callback != null) {
                                        Statistics.count("3dma_soft_count");
                                        if (DeviceInfo.productType == 8) {
                                            CopyOnWriteArrayList eventSamples = ctx.samples;
                                            // Only for product type 8, the bundle also carries the
                                            // wall and tick times of the newest context sample.
                                            result.bundle.put("eventUnixTime", ((GnssSample) eventSamples.get(eventSamples.size() - 1)).wallTime);
                                            eventSamples = ctx.samples;
                                            result.bundle.put("eventTickTime", ((GnssSample) eventSamples.get(eventSamples.size() - 1)).tickTime);
                                        }
                                        result.bundle.put("softGnssType", Integer.valueOf(3));
                                        synchronized (Guard.class) {
                                        }
                                        if (DeviceInfo.productType == 8) {
                                            Logger.info("gnss3dma", "onGnssAlogComplete:" + result.bundle);
                                        }
                                        // The callback gets code -1 with the bundle. Storing the
                                        // bundle afterwards arms the 900 ms throttle for the
                                        // following runs.
                                        callback.onResult(-1, result.bundle);
                                        dmaCache.lastResult = result.bundle;
                                        return;
                                    }
                                    if (DeviceInfo.productType == 8) {
                                        Logger.info("gnss3dma", "callback == null");
                                    }
                                    return;
                                } catch (Exception e2) {
                                    Logger.error("gnss3dma", e2);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            }
            if (algoMap.containsKey(0)) {
                LocationFix locationFix = algoMap.get(0);
                if (locationFix != null) {
                    locationFix.samples = gnssSamples;
                    locationFix.location = lastLocation;
                    locationFix.fixTime = lastFixTime;
                    locationFix.referenceTime = referenceTime;
                    locationFix.fallbackLocation = fallbackLocation;
                    // The buffered sensor events are drained under the write lock, so each event
                    // goes to exactly one run. A disabled buffer leaves its events in place and
                    // hands an empty list to the context.
                    SensorBuffer buffer = this.sensorBuffer;
                    ArrayList list = buffer.events;
                    ReentrantReadWriteLock lock = buffer.lock;
                    ArrayList tmp = new ArrayList<>();
                    if (buffer.enabled) {
                        lock.writeLock().lock();
                        try {
                            tmp.addAll(list);
                            list.clear();
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                    locationFix.sensorEvents = tmp;
                    // The filter state is created once and then reused, keeping counters and
                    // lastTime across runs. The rotation-sensor thread check below happens only at
                    // this first creation.
                    if (this.filterState == null) {
                        FilterState created = new FilterState();
                        created.state = 0;
                        created.confirmed = false;
                        created.pos = new double[2];
                        created.solution = new double[6];
                        created.errCodes = new int[2];
                        SensorState sensorState = new SensorState();
                        sensorState.lastSample = null;
                        sensorState.lastTime = 0L;
                        created.sensorState = sensorState;
                        this.filterState = created;
                        SensorBuffer rotationBuffer = this.sensorBuffer;
                        if (Constants.modelType == 1) {
                            // 15 is the game rotation vector sensor type
                            if (SensorAccess.instance.defaultSensor(15) == null) {
                                Metrics.record(100225, "no grv".getBytes());
                            } else {
                                Logger.debug("gnssalgo", "模型加载类型:" + Constants.modelType);
                                // A sensor thread is started only when neither a thread nor a
                                // handler exists yet.
                                if (rotationBuffer.thread == null || rotationBuffer.handler == null) {
                                    (rotationBuffer.thread = AppContext.workers.newThread("GameRotationVectorSensor", 10, new SensorRunnable(1, rotationBuffer))).start();
                                }
                            }
                        }
                    }
                    // On every run with an enabled buffer, a toggle task is posted to the buffer's
                    // handler.
                    SensorBuffer toggleBuffer = this.sensorBuffer;
                    if (toggleBuffer.enabled) {
                        toggleBuffer.handler.post(new SensorToggleTask(toggleBuffer, 0));
                    }
                    FilterState filter = this.filterState;
                    if (DeviceInfo.getApiLevel() < 26) {
                        locationFix.callback.onResult(0, null);
                    } else {
                        long timestamp = System.currentTimeMillis();
                        AmapLocation loc = locationFix.location;
                        // The last location must be at most 10 s old. Example: location UTC 5000
                        // and now 16000 give 11000 ms, so code 4 is reported and nothing is
                        // solved.
                        if (loc != null && timestamp - loc.getLocationUtcTime() <= 10000L) {
                            // Throttles to 90% of the fix interval (intervalThreshold, 900 ms in
                            // navigation): a run 850 ms after the last one reports 0 and is skipped.
                            if (timestamp - filter.lastTime < Constants.intervalThreshold) {
                                locationFix.callback.onResult(0, null);
                            } else {
                                // lastTime is stamped before solving, so a run that fails still
                                // counts for the throttle above.
                                filter.lastTime = timestamp;
                                try {
                                    CopyOnWriteArrayList fixSamples = locationFix.samples;
                                    // An empty or missing sample list ends the run with no
                                    // callback at all.
                                    if (fixSamples != null && fixSamples.size() > 0) {
                                        GnssSample gnssSample = (GnssSample) fixSamples.get(fixSamples.size() - 1);
                                        AlgoCallback callback;
                                        // Every break out of this block, and a null newest sample,
                                        // ends at the single onResult(0) below. Those paths skip
                                        // filter.update.
                                        noResult: {
                                            if (gnssSample != null) {
                                                List signals = gnssSample.satellites;
                                                AmapGnssClock clock = gnssSample.clock;
                                                // The arrays are replaced each run, so branches that
                                                // do not solve do not carry over the previous
                                                // solution or codes.
                                                filter.solution = new double[6];
                                                filter.errCodes = new int[2];
                                                double[] varargs = {30.0};
                                                RtkSolM rtkSolM = new RtkSolM();
                                                int signalCount = gnssSample.satellites.size();
                                                int decision;
                                                int solveCode;
                                                // Model path. Each enabled step fills the next slice
                                                // of a 32-slot feature vector: 6 solve values, 7
                                                // from computeFeatures, 17 from extractFeatures and
                                                // 2 sensor terms, giving 6+7+17+2 = 32.
                                                if (Constants.modelType == 1) {
                                                    filter.features = new double[32];
                                                    // A model size above 31 switches the static
                                                    // modelType to 2 for every later run and reports 0
                                                    // for this one.
                                                    if (AppContext.modelSize > 31) {
                                                        Constants.modelType = 2;
                                                        Metrics.record(100225, ("modle size error:" + AppContext.modelSize).getBytes());
                                                        callback = locationFix.callback;
                                                        break noResult;
                                                    }
                                                    int featureIndex;
                                                    if (Constants.enabledSteps[0] == 1) {
                                                        SolveResult solveResult = GnssSolver.solve(0, timestamp, gnssSample, null, null, 0, varargs);
                                                        int[] codes = solveResult.codes;
                                                        solveCode = codes[0];
                                                        filter.solution = GnssSolver.solution;
                                                        filter.errCodes = codes;
                                                        rtkSolM = GnssSolver.rtkSol;
                                                        // Solve codes -2 and -3 report 0. Code -9 reports 3
                                                        // and returns before any counter or filter update.
                                                        if (solveCode == -2 || solveCode == -3) {
                                                            callback = locationFix.callback;
                                                            break noResult;
                                                        }
                                                        if (solveCode == -9) {
                                                            locationFix.callback.onResult(3, null);
                                                            return;
                                                        }
                                                        if (solveCode == 1) {
                                                            filter.features[0] = 1.0;
                                                        } else {
                                                            filter.features[0] = 0.0;
                                                        }
                                                        // Share of signals used by the solve. For example, 8
                                                        // of 10 gives 0.8. Slots 2–5 then take
                                                        // solution[0..3].
                                                        filter.features[1] = solveResult.usedCount * 1.0 / signals.size();
                                                        System.arraycopy(filter.solution, 0, filter.features, 2, 4);
                                                        featureIndex = 6;
                                                    } else {
                                                        // With step 0 disabled, the next step writes from
                                                        // slot 0 and solveCode stays -1 for filter.update.
                                                        featureIndex = 0;
                                                        solveCode = -1;
                                                    }
                                                    if (Constants.enabledSteps[1] == 1) {
                                                        System.arraycopy(FeatureUtils.computeFeatures(signals, locationFix.satellites), 0, filter.features, featureIndex, 7);
                                                        featureIndex += 7;
                                                    }
                                                    if (Constants.enabledSteps[2] == 1) {
                                                        System.arraycopy(FeatureUtils.extractFeatures(signals, clock, filter.state, loc, filter.pos), 0, filter.features, featureIndex, 17);
                                                        featureIndex += 17;
                                                    }
                                                    // The sensor terms are added only when slot 0 holds
                                                    // 1.0, which after step 0 means solve code 1.
                                                    if (Constants.enabledSteps[3] == 1 && filter.features[0] == 1.0) {
                                                        System.arraycopy(filter.sensorState.computeTerms(rtkSolM, filter.lastTime, locationFix.sensorEvents), 0, filter.features, featureIndex, 2);
                                                    }
                                                    double[] features = filter.features;
                                                    // With no model loaded, a default tree is built once
                                                    // and cached in AppContext for later runs. It uses
                                                    // five parallel arrays of 21 entries each, indexed
                                                    // by node. Nodes with -1 children carry -2 in the
                                                    // threshold and feature-index arrays.
                                                    if (AppContext.model == null) {
                                                        int[] leftChildren = {1, 2, 3, -1, 5, -1, -1, -1, 9, 10, -1, 12, -1, -1,
                                                                15, 16, -1, -1, 19, -1, -1};
                                                        int[] rightChildren = {8, 7, 4, -1, 6, -1, -1, -1, 14, 11, -1, 13, -1, -1,
                                                                18, 17, -1, -1, 20, -1, -1};
                                                        double[] thresholds = {49.255014419555664, 9.5, 19.73576831817627,
                                                                -2.0, 22.13767147064209, -2.0, -2.0, -2.0, 18.5,
                                                                3882.3555908203125, -2.0, 433681.859375, -2.0, -2.0,
                                                                18766.16162109375, 108.20772552490234, -2.0, -2.0,
                                                                -149840.5625, -2.0, -2.0};
                                                        int[] featureIndices = {3, 0, 3, -2, 3, -2, -2, -2, 0, 3, -2, 3, -2, -2, 3,
                                                                3, -2, -2, 1, -2, -2};
                                                        AppContext.model = new DecisionTree(leftChildren, rightChildren, thresholds, featureIndices,
                                                                new int[]{0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 1, 0,
                                                                0, 0, 1, 0, 1, 0});
                                                        AppContext.modelName = "default";
                                                    }
                                                    decision = AppContext.model.predict(features, 0);
                                                } else if (locationFix.mode != 0) {
                                                    if (DeviceInfo.getApiLevel() >= 26) {
                                                        Iterator iterator = signals.iterator();
                                                        int belowCount = 0;
                                                        int aboveCount = 0;
                                                        while (iterator.hasNext()) {
                                                            SignalSample signalSample = SignalSample.of(iterator.next());
                                                            double value = signalSample.value;
                                                            if (value != Double.MAX_VALUE) {
                                                                if (signalSample.factor * -0.75 + value + 30.0 >= 0.0) {
                                                                    aboveCount++;
                                                                    continue;
                                                                }
                                                                belowCount++;
                                                            }
                                                        }
                                                        int total = aboveCount + belowCount;
                                                        // No counted signals gives -1. Otherwise a below
                                                        // share of at least 30% gives 1. For example, 3 of
                                                        // 10 gives 1 and 2 of 10 gives 0.
                                                        if (total == 0) {
                                                            decision = -1;
                                                        } else if (belowCount * 1.0 / total >= 0.3) {
                                                            decision = 1;
                                                        } else {
                                                            decision = 0;
                                                        }
                                                    } else {
                                                        decision = 0;
                                                    }
                                                    solveCode = -1;
                                                } else {
                                                    // Default path: solve once. Solve codes -2/-3 and -9
                                                    // are handled as in the model path.
                                                    int[] codes = GnssSolver.solve(0, timestamp, gnssSample, null, null, 0, varargs).codes;
                                                    solveCode = codes[0];
                                                    double[] solution = GnssSolver.solution;
                                                    filter.solution = solution;
                                                    filter.errCodes = codes;
                                                    if (solveCode == -2 || solveCode == -3) {
                                                        callback = locationFix.callback;
                                                        break noResult;
                                                    }
                                                    if (solveCode == -9) {
                                                        locationFix.callback.onResult(3, null);
                                                        return;
                                                    }
                                                    if (solveCode == 1) {
                                                        double first = solution[0];
                                                        double second = solution[1];
                                                        double fourth = solution[3];
                                                        // The cut points are the default tree's thresholds
                                                        // rounded to two decimals, applied here directly to
                                                        // solution[0], solution[1] and solution[3]. Any
                                                        // solve code other than 1 yields -1.
                                                        decision = fourth <= 22.14 && first <= 9.5 && fourth > 19.74
                                                                || fourth > 49.26 && first <= 18.5 && fourth <= 3882.36
                                                                || fourth > 433681.86 && first <= 18.5
                                                                || fourth > 108.21 && first > 18.5 && fourth <= 18766.16
                                                                || first > 18.5 && fourth > 18766.16 && second <= -149840.56 ? 1
                                                                : 0;
                                                    } else {
                                                        decision = -1;
                                                    }
                                                }
                                                int status;
                                                // A -1 decision counts as a failure and reports 0
                                                // without resetting stableCount. After maxFailures
                                                // consecutive failures, 3 is reported and the run
                                                // returns without filter.update.
                                                if (decision != 0 && decision != 1) {
                                                    if (++filter.failCount >= Constants.maxFailures) {
                                                        locationFix.callback.onResult(3, null);
                                                        return;
                                                    }
                                                    status = 0;
                                                } else {
                                                    if (decision != filter.lastState) {
                                                        filter.stableCount = 0;
                                                    }
                                                    // Report a change only once the decision has been stable long enough
                                                    if (++filter.stableCount == (filter.confirmed ? Constants.highThreshold : Constants.lowThreshold)) {
                                                        // Because the count is compared with ==, it fires
                                                        // once per streak. Example: lowThreshold 3, not
                                                        // confirmed, decisions 1,1,1 give counts 1,2,3. At
                                                        // 3, confirmed becomes true and status 2 is
                                                        // reported; further 1s report 0.
                                                        filter.confirmed = decision != 0;
                                                        status = filter.confirmed ? 2 : 1;
                                                    } else {
                                                        status = 0;
                                                    }
                                                    filter.lastState = decision;
                                                    filter.failCount = 0;
                                                }
                                                // The status goes out before the filter state is
                                                // updated with this run's decision, counts, solve
                                                // code and inputs.
                                                locationFix.callback.onResult(status, null);
                                                filter.update(decision, signalCount, solveCode, signals, clock, loc, locationFix.fixTime, locationFix.referenceTime, locationFix.fallbackLocation, locationFix.mode, locationFix.source, locationFix.sensorEvents);
                                                return;
                                            }
                                            callback = locationFix.callback;
                                        }
                                        callback.onResult(0, null);
                                    }
                                } catch (Exception e) {
                                    Logger.error("gnssalgo", e);
                                }
                            }
                        } else {
                            // Code 4 is reported when there is no location or it is older than 10
                            // s.
                            locationFix.callback.onResult(4, null);
                        }
                    }
                }
            } else if (algoMap.containsKey(2)) {
                LocationFix locationFix = algoMap.get(2);
                if (locationFix != null) {
                    locationFix.samples = gnssSamples;
                    locationFix.location = lastLocation;
                    locationFix.pending = pendingFlag;
                    // fixTime is 0 when no fix has been seen, and the staleness check below is
                    // then skipped.
                    long fixTime = locationFix.fixTime = lastFixTime;
                    locationFix.referenceTime = referenceTime;
                    if (pendingQueue == null) {
                        pendingQueue = new PendingQueue(22);
                    }

                    if (fixTime != 0L) {
                        // A fix more than 1200 ms old removes type 2, which may stop RTK if the
                        // map becomes empty, and ends the run.
                        if (System.currentTimeMillis() - lastFixTime > 1200L) {
                            removeAlgo(2);
                            return;
                        }
                    }

                    CopyOnWriteArrayList<GnssSample> samples = gnssSamples;
                    GnssSample sample;
                    if (samples != null && samples.size() != 0) {
                        sample = samples.get(samples.size() - 1);
                    } else {
                        sample = null;
                    }
                    // The context is queued only when the newest sample's wall time is within 500
                    // ms of the last fix; otherwise this run does nothing further.
                    if (sample != null && Math.abs(sample.wallTime - lastFixTime) < 500L) {
                        pendingQueue.enqueue(locationFix);
                        return;
                    }
                }
            } else if (algoMap.containsKey(1)) {
                LocationFix locationFix = algoMap.get(1);
                if (locationFix != null) {
                    locationFix.samples = gnssSamples;
                    locationFix.location = lastLocation;
                    locationFix.fallbackLocation = fallbackLocation;
                    locationFix.fixTime = lastFixTime;
                    locationFix.referenceTime = referenceTime;
                    locationFix.pending = pendingFlag;
                    // The handler is created once and reused, so its triggered flag and count
                    // persist across runs.
                    if (fallbackHandler == null) {
                        FallbackHandler handler = new FallbackHandler();
                        handler.triggered = false;
                        handler.count = 0;
                        fallbackHandler = handler;
                    }
                    fallbackHandler.handle(locationFix);
                }
            }
        }
    }

}
