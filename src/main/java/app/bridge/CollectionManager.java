/*
 * Turns location fixes into compressed, encrypted upload packets of nearby cell towers and WiFi
 * access points, and controls when that collection runs. applyHotAreaConfig copies cloud settings
 * into FpsConfig. updateCollectInterval turns the scene and city-grid state into
 * FpsConfig.sampleRate, and collectAndSend uses that rate to decide which collections are actually
 * uploaded. Cell and WiFi state is kept in the shared GnssDataCache singleton, so each call is
 * compared with the previous one rather than starting fresh. startScheduler and stopScheduler
 * start and stop the signal listeners, and a stop clears callback so that a later startScheduler
 * does nothing.
 */
package app.bridge;

import app.location.TypedHolder;
import app.location.core.CollectionHolder;
import app.location.core.TableBuilder;

import app.push.ByteString;
import app.push.PigeonChannel;

import app.core2.DeviceIdProvider;
import app.core2.HotAreaManager;

import app.sdk.SdkManager;
import app.signal.SignalWrapper;
import app.location.control.LocationStatus;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import cloud.CloudConfigStore;
import logging.Logger2;
import util.FileUtils;
import app.util.Analytics;
import metrics.Metrics;
import app.context.AppContext;
import device.DeviceInfo;
import city.grid.CityGridCacheLoader;
import app.upload.ScanBatch;
import app.upload.ScheduledTask;
import app.webview.ScanSessionState;
import app.cell.CellManager;
import app.network.NetworkState;
import app.cell.BaseCell;
import app.cell.CdmaCell;
import app.cell.GsmCell;
import app.cell.LteCellInfo;
import app.cell.NrCell;
import app.cell.LteCell;
import wifi.AccessPoint;
import app.collect.CollectionData;
import app.collect.GnssData;
import app.collect.GnssDataCache;
import app.collect.LocationRequest;
import app.collect.OrderComparator;
import app.packet.UploadPacket;
import app.encode.LocationEncoder;
import app.encode.ProtoWriter;
import app.frame.FrameHelper;
import app.proto.ProtoConst;
import app.callback.SensorCallback;
import collection.CollectionCallback;

public final class CollectionManager {
    /**
     * Supplies fpsConfig and trackConfig, which are cast to FpsConfig and TrackConfig;
     * startCollection and startScheduler read them.
     */
    public final CollectionHolder settings;
    /**
     * Created on the first startScheduler call and reused after that; stopScheduler shuts it down
     * but keeps the reference.
     */
    public SignalWrapper scheduler;
    /**
     * When null, collectAndSend still updates its comparison state but never uploads, and
     * loadCachedUpload returns null.
     */
    public SdkManager uploader;
    /**
     * Must be non-null before loadCachedUpload reads anything; it is volatile so another thread's
     * assignment is seen at once.
     */
    public volatile ByteString session;
    public final ActionRunnable listener;
    public CollectionCallback handler;
    public SensorCallback collectionThread;
    public final Object lock = new Object();
    /**
     * Set only here and cleared by stopScheduler, so once stopped the scheduler cannot be started
     * again on this instance.
     */
    public DeviceIdProvider callback = new DeviceIdProvider(1, this);
    public GnssData cache = new GnssData();
    public HotAreaManager hotArea;
    public boolean paused = false;

    public CollectionManager(CollectionHolder collectionHolder) {
        this.listener = new ActionRunnable(0, this);
        this.settings = collectionHolder;
    }

    /**
     * Reads the cloud "hot_area" object and updates FpsConfig only when that object exists and its
     * "enable" flag is true. Expected input: "scene_dist" such as "100;0;300;400", which
     * overwrites sceneDistances[0], [2] and [3] and leaves [1] at its current value because 0
     * means keep. "road_dist" such as "3,80;-10,120" maps keys to distances. Keys 0 to 10 default
     * to the first scene distance.
     */
    public static void applyHotAreaConfig(CollectionManager manager) {
        try {
            JSONObject hotAreaConfig;
            int i;
            try {
                hotAreaConfig = CloudConfigStore.instance.getJsonObject("c", new JSONObject()).optJSONObject("hot_area");
                // hotAreaEnabled is assigned inside the condition, so a present object with
                // enable=false turns it off, while a missing object leaves the old value in place.
                if (hotAreaConfig != null && (FpsConfig.hotAreaEnabled = hotAreaConfig.optBoolean("enable", false))) {
                    FpsConfig.hotAreaUrlPrefix = hotAreaConfig.optString("url_prefix", "https://hotgrid.example/collect-hot-grid");
                    String sceneDist = hotAreaConfig.optString("scene_dist", "");
                    // This is the FpsConfig array itself, not a copy, so the writes below change
                    // FpsConfig.sceneDistances in place.
                    int[] sceneDistances = FpsConfig.sceneDistances;
                    if (!FileUtils.isEmpty(sceneDist)) {
                        String[] parts = sceneDist.split(";");
                        // Fewer than four parts leaves every scene distance unchanged; any parts
                        // after the fourth are ignored.
                        if (parts != null && parts.length >= 4) {
                            for (int index = 0; index < 4; index++) {
                                int value = Integer.parseInt(parts[index]);
                                if (value != 0) {
                                    sceneDistances[index] = value;
                                }
                            }
                        }
                    }
                    // Filled before road_dist is read, so the entries from road_dist override
                    // these defaults for the same keys.
                    HashMap map = new HashMap();
                    for (i = 0; i <= 10; i++) {
                        map.put(i, sceneDistances[0]);
                    }
                    String roadDist = hotAreaConfig.optString("road_dist", "");
                    if (!FileUtils.isEmpty(roadDist)) {
                        String[] entries = roadDist.split(";");
                        if (entries.length > 0) {
                            for (String entry : entries) {
                                String[] pair = entry.split(",");
                                // Entries that do not have exactly two comma-separated parts are
                                // skipped; a non-numeric part throws and ends the whole method.
                                if (pair.length == 2) {
                                    map.put(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
                                }
                            }
                        }
                        // Replaced only when road_dist is non-empty, so with no road_dist the
                        // earlier roadDistances map stays in use.
                        FpsConfig.roadDistances = map;
                    }
                    // Defaults to 168 when the key is absent.
                    FpsConfig.modelTimeout = hotAreaConfig.optInt("model_timeout", 168);
                }
                return;
            } catch (Exception e) {
                Logger2.error("CollectionManager", e);
                return;
            }
        } catch (Exception e2) {
            Logger2.error("CollectionManager", e2);
        }
    }

    /**
     * Starts a worker thread named "collection" when either fps or track collection is open. Each
     * call creates a new thread and replaces the collectionThread reference.
     */
    public final void startCollection() {
        Logger2.info("CollectionManager", "fps open:" + ((FpsConfig) this.settings.fpsConfig).open + " track open:" + ((TrackConfig) this.settings.trackConfig).open);
        if (((FpsConfig) this.settings.fpsConfig).open || ((TrackConfig) this.settings.trackConfig).open) {
            this.collectionThread = AppContext.workers.newThread("collection", 0, new ValueHolder(0, this));
            this.collectionThread.start();
        }
    }

    /**
     * Sets FpsConfig.sampleRate to minCollectDistance divided by a distance chosen for the current
     * situation; a null location leaves the rate unchanged. For example, minCollectDistance 10
     * with a chosen distance of 50 gives a rate of 0.2, and collectAndSend then uploads every
     * fifth qualifying collection.
     */
    public final void updateCollectInterval(AmapLocation requestLocation) {
        boolean shouldUploadWithCityGrid = false;
        int[] sceneDistances = FpsConfig.sceneDistances;
        if (requestLocation != null) {
            try {
                int scene = LocationStatus.sceneCode;
                CopyOnWriteArraySet listeners = LocationStatus.listeners;
                HotAreaManager hotAreaManager = this.hotArea;
                if (hotAreaManager != null) {
                    try {
                        String cityCode = DeviceInfo.getCityCode();
                        if (!FileUtils.isEmpty(cityCode)) {
                            // Lets the grid loader refresh its cache for this position before
                            // membership is checked. Errors here are logged and treated as being
                            // outside the grid.
                            CityGridCacheLoader cityGridCacheLoader = (CityGridCacheLoader) hotAreaManager.gridLoader;
                            cityGridCacheLoader.update(requestLocation);
                            if (AppContext.cityGrid != null) {
                                shouldUploadWithCityGrid = AppContext.cityGrid.contains(cityCode, requestLocation.getLongitude(), requestLocation.getLatitude());
                            }
                        }
                    } catch (Throwable t) {
                        Logger2.error("HotAreaManager", t);
                    }
                }
                double d;
                // Inside a hot city grid, the road distance under key -10 is used, falling back to
                // sceneDistances[1]. Outside it, scene code 2 uses sceneDistances[3] and any other
                // scene uses sceneDistances[2].
                if (shouldUploadWithCityGrid) {
                    HashMap map = FpsConfig.roadDistances;
                    if (map != null && map.containsKey(-10)) {
                        d = (FpsConfig.minCollectDistance * 1.0d) / ((Integer) map.get(-10)).intValue();
                    } else {
                        d = (FpsConfig.minCollectDistance * 1.0d) / sceneDistances[1];
                    }
                } else if (scene == 2) {
                    d = (FpsConfig.minCollectDistance * 1.0d) / sceneDistances[3];
                } else {
                    d = (FpsConfig.minCollectDistance * 1.0d) / sceneDistances[2];
                }
                FpsConfig.sampleRate = d;
            } catch (Throwable t2) {
                Logger2.error("CollectionManager", t2);
            }
        }
    }

    /**
     * Builds at most one upload per call from the request's location, cells and WiFi scan, and
     * returns true only when a packet was handed to uploader. The cell part and the WiFi part are
     * each suppressed when they have not changed enough since the last time they were taken. A
     * non-empty result is then sent only on every n-th pass, as set by sampleRate.
     */
    public final boolean collectAndSend(LocationRequest collectionRequest) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Double-checked creation of the shared cache; the recheck under the lock keeps two
        // threads from each creating an instance.
        if (GnssDataCache.instance == null) {
            synchronized (GnssDataCache.lock) {
                if (GnssDataCache.instance == null) {
                    GnssDataCache.instance = new GnssDataCache();
                }
            }
        }
        GnssDataCache instance = GnssDataCache.instance;
        long currentTimeMillis = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        AmapLocation amapLocation = instance.lastLocation;
        CollectionData cellData = null;
        UploadPacket applyDeltaUpload = null;
        // Nothing is collected unless there is no earlier location or location.distanceTo against it
        // reaches minCollectDistance. lastLocation moves only when this gate passes.
        if (amapLocation == null || collectionRequest.location.distanceTo(amapLocation) >= FpsConfig.minCollectDistance) {
            TypedHolder typedHolder = instance.cellCollector;
            AmapLocation location = collectionRequest.location;
            boolean skipCells = collectionRequest.skipCells;
            byte cellType = collectionRequest.cellType;
            String cellTag = collectionRequest.cellTag;
            List cells = collectionRequest.cells;
            // This CollectionData object is reused on every call and reset below, so any cellData
            // handed to the encoder refers to this shared object.
            CollectionData obj = (CollectionData) typedHolder.target;
            if (!skipCells) {
                // Clears the previous call's cells before the request's type and tag are set, so
                // no stale cell survives into this collection.
                obj.type = (byte) 0;
                obj.tag = "";
                obj.mainCell = null;
                obj.primaryCell = null;
                obj.secondaryCell = null;
                obj.cells.clear();
                obj.history.clear();
                obj.type = cellType;
                obj.tag = cellTag;
                if (cells != null) {
                    for (BaseCell baseCell : (List<BaseCell>) cells) {
                        try {
                            // Cells with identifiers out of range are dropped when validation is on
                            if (FpsConfig.validateCells) {
                                if (baseCell instanceof GsmCell) {
                                    GsmCell gsmCell = (GsmCell) baseCell;
                                    int lac = gsmCell.lac;
                                    if (lac < 0 || lac > 65535) {
                                        continue;
                                    }
                                    int cid = gsmCell.cid;
                                    if (cid < 0 || cid > 65535 || Integer.parseInt(gsmCell.mcc) < 0
                                            || Integer.parseInt(gsmCell.mcc) > 999 || Integer.parseInt(gsmCell.mnc) < 0
                                            || Integer.parseInt(gsmCell.mnc) > 999) {
                                        continue;
                                    }
                                } else if (baseCell instanceof CdmaCell) {
                                    CdmaCell cdmaCell = (CdmaCell) baseCell;
                                    int sid = cdmaCell.sid;
                                    if (sid <= 0 || sid > 32767) {
                                        continue;
                                    }
                                    int nid = cdmaCell.nid;
                                    if (nid < 0 || nid > 65535) {
                                        continue;
                                    }
                                    int bid = cdmaCell.bid;
                                    if (bid < 0 || bid > 65535) {
                                        continue;
                                    }
                                } else if (baseCell instanceof LteCell) {
                                    LteCell lteCell = (LteCell) baseCell;
                                    int tac = lteCell.tac;
                                    if (tac < 0 || tac > 65535) {
                                        continue;
                                    }
                                    int ci = lteCell.ci;
                                    if (ci < 0 || ci > 268435455 || Integer.parseInt(lteCell.mcc) < 0
                                            || Integer.parseInt(lteCell.mcc) > 999 || Integer.parseInt(lteCell.mnc) < 0
                                            || Integer.parseInt(lteCell.mnc) > 999) {
                                        continue;
                                    }
                                } else if (baseCell instanceof LteCellInfo) {
                                    LteCellInfo lteCellInfo = (LteCellInfo) baseCell;
                                    int tac = lteCellInfo.tac;
                                    if (tac < 0 || tac > 65535) {
                                        continue;
                                    }
                                    int ci = lteCellInfo.ci;
                                    if (ci < 0 || ci > 268435455 || Integer.parseInt(lteCellInfo.mcc) < 0
                                            || Integer.parseInt(lteCellInfo.mcc) > 999 || Integer.parseInt(lteCellInfo.mnc) < 0
                                            || Integer.parseInt(lteCellInfo.mnc) > 999) {
                                        continue;
                                    }
                                } else if (baseCell instanceof NrCell) {
                                    NrCell nrCell = (NrCell) baseCell;
                                    int tac = nrCell.tac;
                                    if (tac < 0 || tac > 16777215) {
                                        continue;
                                    }
                                    long nci = nrCell.nci;
                                    if (nci < 0L || nci > 68719476735L || Integer.parseInt(nrCell.mcc) < 0
                                            || Integer.parseInt(nrCell.mcc) > 999 || Integer.parseInt(nrCell.mnc) < 0
                                            || Integer.parseInt(nrCell.mnc) > 999) {
                                        continue;
                                    }
                                }
                            }
                            obj.cells.add(baseCell);
                        } catch (Exception e) {
                            Logger2.error("cellcl", e);
                        }
                        // A registered non-secondary cell becomes primaryCell and a registered
                        // secondary cell becomes secondaryCell; with several of either kind, the
                        // last one in the list wins.
                        boolean secondary = baseCell.secondary;
                        if (!secondary && baseCell.registered) {
                            obj.primaryCell = baseCell;
                            continue;
                        }
                        if (secondary && baseCell.registered) {
                            obj.secondaryCell = baseCell;
                        }
                    }
                }
                BaseCell primaryCell = obj.primaryCell;
                // The primary cell is preferred. With neither a primary nor a secondary cell,
                // cellData stays null and no cell data is uploaded.
                obj.mainCell = primaryCell == null ? obj.secondaryCell : primaryCell;
                if (obj.mainCell != null) {
                    AmapLocation location2 = (AmapLocation) typedHolder.name;
                    boolean unchanged = false;
                    // With no stored location from an earlier accepted cell collection, the cells
                    // always count as changed.
                    if (location2 != null) {
                        float f = location.getSpeed();
                        // The threshold is 2000 when the speed is over 10, 500 when it is over 2,
                        // and 100 otherwise. Within it, and with the same primary and secondary
                        // cells, no cell data is produced.
                        float f2 = f > 10.0f ? 2000.0f : f > 2.0f ? 500.0f : 100.0f;
                        unchanged = !(location.distanceTo(location2) > f2)
                                && CollectionData.sameCell(obj.primaryCell, (BaseCell) typedHolder.detail)
                                && CollectionData.sameCell(obj.secondaryCell, (BaseCell) typedHolder.state);
                    }
                    // The stored location and cells are updated only when the cell data is
                    // accepted, so the next comparison is against the last accepted collection,
                    // not the last call.
                    if (!unchanged) {
                        typedHolder.detail = obj.primaryCell;
                        typedHolder.state = obj.secondaryCell;
                        typedHolder.name = location;
                        Metrics.recordCells(obj.cells);
                        // Locks the candidate list so that adding the copies and taking the
                        // history snapshot happen as one step for other users of that list.
                        synchronized (((ArrayList) typedHolder.tag)) {
                            for (BaseCell registeredCell : (CopyOnWriteArrayList<BaseCell>) obj.cells) {
                                if (registeredCell != null && registeredCell.registered) {
                                    BaseCell cellCopy = registeredCell.copy();
                                    // Copies are stamped with elapsed realtime, so the candidates
                                    // keep their own timestamp and are not affected by later
                                    // changes to the live cell objects.
                                    cellCopy.lastSeen = SystemClock.elapsedRealtime();
                                    typedHolder.addCandidate(cellCopy);
                                }
                            }
                            obj.history.clear();
                            obj.history.addAll((ArrayList) typedHolder.tag);
                        }
                        cellData = obj;
                    }
                }
            } else {
                // When skipCells is set, the shared object is cleared and cellData stays null, so
                // this call contributes only WiFi.
                obj.type = (byte) 0;
                obj.tag = "";
                obj.mainCell = null;
                obj.primaryCell = null;
                obj.secondaryCell = null;
                obj.cells.clear();
                obj.history.clear();
            }
            SdkManager sdkManager = instance.wifiCollector;
            AmapLocation location3 = collectionRequest.location;
            ArrayList wifis = collectionRequest.wifis;
            boolean hasWifi = collectionRequest.hasWifi;
            long wifiScanTime = collectionRequest.wifiScanTime;
            // collectedWifis receives the access points to upload, lastWifis holds the last
            // accepted scan for comparison, and sdkManager.secondary holds the location of that
            // scan.
            ArrayList collectedWifis = (ArrayList) sdkManager.extra;
            ArrayList lastWifis = (ArrayList) sdkManager.primary;
            int changed;
            if (hasWifi) {
                // A WiFi scan is used only if it is younger than 2000 ms (when the speed is >= 10)
                // or 3500 ms, has a positive scan time and is not empty.
                int maxAge = location3.getSpeed() >= 10.0f ? 2000 : 3500;
                if (wifiScanTime > 0L && currentTimeMillis - wifiScanTime < maxAge && wifis != null && wifis.size() > 0) {
                    AmapLocation amapLocation4 = (AmapLocation) sdkManager.secondary;
                    if (amapLocation4 != null) {
                        float f3 = location3.getSpeed();
                        // Moving past 200, 50 or 10, depending on the speed, counts as changed
                        // regardless of the access points seen.
                        float f4 = f3 > 10.0f ? 200.0f : f3 > 2.0f ? 50.0f : 10.0f;
                        if (location3.distanceTo(amapLocation4) > f4) {
                            changed = 1;
                        } else {
                            changed = 0;
                        }
                        if (changed == 0) {
                            // The scan counts as unchanged when enough access points are shared with the last one
                            int similar;
                            // With no earlier scan list, the result is not similar, so the scan
                            // counts as changed.
                            if (lastWifis != null) {
                                int size = wifis.size();
                                int size2 = lastWifis.size();
                                int total = size + size2;
                                ArrayList larger;
                                ArrayList smaller;
                                if (size > size2) {
                                    larger = wifis;
                                    smaller = lastWifis;
                                } else {
                                    smaller = wifis;
                                    larger = lastWifis;
                                }
                                // Only the MAC addresses of the larger list are kept; duplicate
                                // MACs in it collapse, while each matching entry of the smaller
                                // list is counted.
                                HashMap map = new HashMap(larger.size());
                                int largerSize = larger.size();
                                for (int i = 0; i < largerSize; i++) {
                                    map.put(((AccessPoint) larger.get(i)).mac, 1);
                                }
                                int smallerSize = smaller.size();
                                int common = 0;
                                for (int i = 0; i < smallerSize; i++) {
                                    if (((Integer) map.get(((AccessPoint) smaller.get(i)).mac)) != null) {
                                        common++;
                                    }
                                }
                                // The scans are similar when the shared count is at least a
                                // quarter of both sizes added together. For example, 8 new and 12
                                // old access points give a total of 20, so 5 shared MACs are
                                // enough.
                                similar = ((double) common) * 2.0d >= ((double) total) * 0.5d ? 1 : 0;
                            } else {
                                similar = 0;
                            }
                            // A similar scan (1) becomes unchanged (0), and a dissimilar one
                            // becomes changed.
                            changed = similar ^ 1;
                        }
                    } else {
                        // With no stored scan location, any fresh non-empty scan counts as
                        // changed.
                        changed = 1;
                    }
                } else {
                    // A stale, empty or untimed scan is treated as unchanged, so it neither
                    // uploads WiFi nor replaces the stored scan.
                    changed = 0;
                }
            } else {
                changed = 0;
            }
            if (changed != 0) {
                collectedWifis.clear();
                if (wifis != null) {
                    ArrayList sortedWifis = new ArrayList();
                    // Removes duplicates by key, keeping the last access point seen for each key,
                    // before sorting.
                    HashMap uniqueWifis = new HashMap();
                    for (int i = 0; i < wifis.size(); i++) {
                        AccessPoint accessPoint = (AccessPoint) wifis.get(i);
                        uniqueWifis.put(accessPoint.key, accessPoint);
                    }
                    sortedWifis.addAll(uniqueWifis.values());
                    Collections.sort(sortedWifis, new OrderComparator(0));
                    int count = sortedWifis.size();
                    // No more than 40 access points are taken, in the order set by
                    // OrderComparator.
                    if (count > 40) {
                        count = 40;
                    }
                    for (int i = 0; i < count; i++) {
                        AccessPoint accessPointClone = ((AccessPoint) sortedWifis.get(i)).clone();
                        String ssid = accessPointClone.ssid;
                        // Clones are changed so the request's own access points keep their SSIDs.
                        // The SSID is cut to 32 characters, and a null SSID becomes an empty
                        // string.
                        accessPointClone.ssid = ssid != null ? ssid.substring(0, Math.min(32, ssid.length())) : "";
                        collectedWifis.add(accessPointClone);
                    }
                }
                // The full request list is stored, not the trimmed upload list, so the next
                // similarity check sees every access point of this scan.
                lastWifis.clear();
                lastWifis.addAll(wifis);
                sdkManager.secondary = location3;
            } else {
                // Null, as opposed to an empty list, tells the steps below that WiFi has nothing
                // to add in this call.
                collectedWifis = null;
            }
            if (cellData != null || collectedWifis != null) {
                // Merges the request location into the cache's merged location, which is used for
                // the speed check and is the location written into the packet.
                FrameHelper.merge(instance.mergedLocation, collectionRequest.location);
                int maxWifiSpeed = FpsConfig.maxWifiSpeed;
                // WiFi entries are dropped when the merged speed exceeds maxWifiSpeed. A limit of
                // 0 or below turns this check off.
                if (maxWifiSpeed > 0 && instance.mergedLocation.getSpeed() > maxWifiSpeed && collectedWifis != null && collectedWifis.size() > 0) {
                    collectedWifis.clear();
                }
                CopyOnWriteArrayList copyOnWriteArrayList;
                // Both parts can be empty at this point, for example a cell collection whose cells
                // were all dropped by validation; then nothing is sampled or sent.
                if (cellData != null && (copyOnWriteArrayList = cellData.cells) != null && copyOnWriteArrayList.size() > 0
                        || collectedWifis != null && collectedWifis.size() > 0) {
                    // Only every n-th collection is sent, n following the sample rate
                    boolean sample;
                    try {
                        double sampleRate = FpsConfig.sampleRate;
                        // A rate of 0 or below sends every collection and leaves sampleCounter
                        // unchanged.
                        if (sampleRate > 0.0d) {
                            int counter = instance.sampleCounter + 1;
                            // With a rate of 0.25 the threshold is 4, so the counter goes 1, 2, 3
                            // without sending, and on 4 it sends and resets to 0.
                            if (!(counter >= 1.0d / sampleRate)) {
                                instance.sampleCounter = counter;
                                sample = false;
                            } else {
                                instance.sampleCounter = 0;
                                sample = true;
                            }
                        } else {
                            sample = true;
                        }
                    } catch (Throwable t) {
                        Logger2.error("fpscl", t);
                        sample = true;
                    }
                    if (sample) {
                        LocationEncoder locationEncoder = instance.encoder;
                        AmapLocation location4 = instance.mergedLocation;
                        long wifiElapsedTime = collectionRequest.wifiElapsedTime;
                        TableBuilder protoWriter = (ProtoWriter) locationEncoder.writer;
                        // The writer is reset onto the encoder's reusable buffer, so each packet
                        // is built from an empty state.
                        protoWriter.init((ByteBuffer) locationEncoder.buffer);
                        byte[] bytes;
                        try {
                            int locationOffset = locationEncoder.writeLocation(location4);
                            // An offset of -1 marks a missing part, and only positive offsets are
                            // added to the table.
                            int wifiOffset = -1;
                            CopyOnWriteArrayList encodedCells;
                            int cellOffset;
                            if (cellData != null && (encodedCells = cellData.cells) != null && encodedCells.size() > 0) {
                                cellOffset = locationEncoder.writeCells(cellData);
                            } else {
                                cellOffset = -1;
                            }
                            wifiOffset = collectedWifis != null && collectedWifis.size() > 0 ? locationEncoder.writeWifis(wifiElapsedTime, collectedWifis) : wifiOffset;
                            int schemaId = ProtoConst.SCHEMA_ID;
                            // The root table has three slots: 0 holds the location, 1 holds the
                            // WiFi list and 2 holds the cells.
                            protoWriter.startTable(3);
                            protoWriter.addOffset(0, locationOffset);
                            if (cellOffset > 0) {
                                protoWriter.addOffset(2, cellOffset);
                            }
                            if (wifiOffset > 0) {
                                protoWriter.addOffset(1, wifiOffset);
                            }
                            protoWriter.finish(protoWriter.endTable());
                            bytes = protoWriter.toByteArray();
                        } catch (Throwable t2) {
                            Logger2.error("fpsbld", t2);
                            // If building fails, the packet is still created, but with null bytes.
                            bytes = null;
                        }
                        applyDeltaUpload = new UploadPacket(0, bytes);
                    }
                }
            }
            // Recorded every time the distance gate passes, even when nothing was uploaded, so the
            // next call measures from here.
            instance.lastLocation = collectionRequest.location;
        }
        if (applyDeltaUpload != null && this.uploader != null) {
            // The payload is compressed first and then encrypted with the device's upload key, and
            // the packet's bytes are replaced with the result.
            applyDeltaUpload.bytes = FrameHelper.encrypt(DeviceInfo.getUploadKey(), FileUtils.compress(applyDeltaUpload.bytes));
            this.uploader.onLocationData(new locationdata.LocationData(applyDeltaUpload.type, applyDeltaUpload.bytes));
            if (DeviceInfo.productType == 8) {
                Analytics.track("fps_collect");
            }
            Metrics.record(100755);
            if (!LocationStatus.enabled) {
                Metrics.record(100756);
            }
            return true;
        }
        // Also returned when the distance gate failed, when nothing changed, when sampling skipped
        // the send, or when uploader is null.
        return false;
    }

    /**
     * Returns one batch of stored scan data ready for upload, with the batch attached to the
     * packet. It returns null when there is no session or uploader, when nothing is pending on the
     * current network, when the batch is empty or cannot be encoded, or when any step throws.
     */
    public final UploadPacket loadCachedUpload() {
        UploadPacket uploadPacket = null;
        if (this.session != null) {
            SdkManager sdkManager = this.uploader;
            if (sdkManager != null) {
                try {
                    ScanSessionState scanSessionState = (ScanSessionState) sdkManager.secondary;
                    AppContext.services.getBuffer();
                    // Checks the pending count before reading, so that when nothing is waiting for
                    // this network no batch is read at all.
                    if (scanSessionState.pendingCount(NetworkState.instance.currentNetwork()) <= 0L) {
                        return uploadPacket;
                    }
                    ScanBatch scanBatch;
                    // Reading is synchronized on the session state, so concurrent callers never
                    // take items from the channel at the same moment.
                    synchronized (scanSessionState) {
                        scanBatch = ((PigeonChannel) scanSessionState.pigeon).readBatch(1024L, 1, true);
                    }
                    byte[] bytes = ScanSessionState.encode(scanSessionState.buffers, scanBatch);
                    // A batch that reads as empty yields null even when encoding produced bytes.
                    if (bytes == null || scanBatch == null || scanBatch.items.size() <= 0) {
                        return uploadPacket;
                    }
                    uploadPacket = new UploadPacket(0, bytes);
                    uploadPacket.batch = scanBatch;
                    return uploadPacket;
                } catch (Throwable t) {
                    Logger2.error("upsavemgr", t);
                }
            }
        }
        return uploadPacket;
    }

    /**
     * Stops the scheduler first, then removes the session's action from the shared scheduler and
     * stops its scheduled task. Without an uploader, only the scheduler is stopped.
     */
    public final void unregisterListener() {
        stopScheduler();
        if (this.uploader != null) {
            ScanSessionState scanSessionState = (ScanSessionState) this.uploader.secondary;
            ((CellManager) AppContext.services.getScheduler()).unregisterListener((ActionRunnable) scanSessionState.action);
            ScheduledTask scheduledTask = (ScheduledTask) scanSessionState.scheduled;
            ReentrantReadWriteLock reentrantReadWriteLock = scheduledTask.lock;
            try {
                // stopped is set before the read lock is taken. handler is then read and posted to
                // under that lock.
                scheduledTask.stopped = true;
                reentrantReadWriteLock.readLock().lock();
                ByteString byteString = scheduledTask.handler;
                if (byteString != null) {
                    byteString.post(101);
                }
            } finally {
                reentrantReadWriteLock.readLock().unlock();
            }
        }
    }

    /**
     * Does nothing once stopScheduler has cleared callback. Errors are logged and not thrown, so a
     * failed start leaves the manager running without listeners.
     */
    public final void startScheduler() {
        if (this.callback == null) {
            return;
        }
        try {
            if (this.scheduler == null) {
                this.scheduler = new SignalWrapper((FpsConfig) this.settings.fpsConfig, this.callback, this.handler);
            }
            // Registers the Wi-Fi scan and cell listeners (once), then the location listeners.
            SignalWrapper.initialize(this.scheduler);
            this.scheduler.startListening();
        } catch (Throwable t) {
            Logger2.error("CollectionManager", t);
        }
    }

    /**
     * Acts only when both callback and scheduler are set. It shuts the scheduler down, stops its
     * listeners, clears callback so that later starts do nothing, and flushes metrics.
     */
    public final void stopScheduler() {
        try {
            if (this.callback != null && this.scheduler != null) {
                this.scheduler.shutdown();
                this.scheduler.stopListening();
                this.callback = null;
                Metrics.flush();
            }
        } catch (Throwable t) {
            Logger2.error("CollectionManager", t);
        }
    }
}
