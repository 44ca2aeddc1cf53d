/*
 * Loads fence data from a downloaded file into one of three owners, chosen by the constructor:
 * mode 0 feeds an editor session's probe tracker, mode 1 a 3D detector, and mode 2 an ephemeris
 * manager. Each constructor passes a distinct name to the base config and stores its owner in
 * source, which getUrl, isEnabled and loadFile cast back according to mode. loadFile reads the
 * file as a JSON array of objects and parses each entry's encoded field into the owner's type. It
 * attaches the entry's md5id to each result, then hands the results over or marks the owner ready.
 */
package app.location;

import collection.CollectionCallback;
import config.Constants;
import device.DeviceInfo;
import app.estimate.EditorSession;
import fence.FenceConfig;
import app.fence.ProbeTracker;
import logging.Logger2;
import metrics.Metrics;
import util.FileUtils;
import gnss.Detector3Dma;
import gnss.EphemerisManager;
import gnss.LocationFence;
import gnss.ParsedBox;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FenceLoader extends FenceConfig {
    /**
     * Holds 0, 1 or 2, fixed by the constructor used; the switches below cast source by this
     * value, so the two must match.
     */
    public final int mode;
    public final Object source;

    public FenceLoader(EditorSession editorSession, String str, CollectionCallback collectionCallback) {
        super("GnssAs", str, collectionCallback);
        this.mode = 0;
        this.source = editorSession;
    }

    public FenceLoader(Detector3Dma detector3Dma, String str, CollectionCallback collectionCallback) {
        super("3dmaFence", str, collectionCallback);
        this.mode = 1;
        this.source = detector3Dma;
    }

    public FenceLoader(EphemerisManager ephemerisManager, String str, CollectionCallback collectionCallback) {
        super("GnssRestrictor", str, collectionCallback);
        this.mode = 2;
        this.source = ephemerisManager;
    }

    @Override
    public final String getUrl() {
        // Mode 0 reads the URL from shared config, mode 1 uses a fixed address on product type 8
        // and the config value otherwise, and mode 2 asks the ephemeris manager for its own server
        // URL.
        switch (this.mode) {
            case 0:
                return Constants.gnssAsFenceUrl;
            case 1:
                return DeviceInfo.productType == 8 ? "https://fences.example/gnss-3fence" : Constants.fence3dmaUrl;
            default:
                return ((EphemerisManager) this.source).serverUrl;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Only mode 0 can be switched off, by the shared config flag; the other modes always
        // report enabled.
        switch (this.mode) {
            case 0:
                return Constants.gnssAsEnabled;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void loadFile(File file) {
        switch (this.mode) {
            case 0:
                // In mode 0, a null file, empty content or any parse failure leaves the tracker's
                // fences unchanged.
                if (file != null) {
                    String content = FileUtils.readFile(file);
                    if (!FileUtils.isEmpty(content)) {
                        try {
                            JSONArray array = new JSONArray(content);
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject entry = (JSONObject) array.get(i);
                                // If parse returns null, the md5Id assignment throws and the outer
                                // catch ends the load before setFences runs, so one bad entry
                                // discards the whole file.
                                GnssFence parse = GnssFence.parse(entry.optString("fence", null));
                                parse.md5Id = entry.optString("md5id", "");
                                arrayList.add(parse);
                            }
                            ((ProbeTracker) ((EditorSession) this.source).params).setFences(arrayList);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The file path is logged only on product type 8.
                if (DeviceInfo.productType == 8 && file != null) {
                    Logger2.debug("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + file.getAbsolutePath());
                }
                if (file == null) {
                    Logger2.info("GnssAlgo3DMADetector", "file is null");
                    return;
                }
                String content2 = FileUtils.readFile(file);
                if (FileUtils.isEmpty(content2)) {
                    Logger2.info("GnssAlgo3DMADetector", "file read is null");
                    return;
                }
                try {
                    JSONArray array2 = new JSONArray(content2);
                    // Each entry has its own try, so a malformed entry is skipped while the rest
                    // still load; entries whose fence string does not parse are dropped.
                    for (int i2 = 0; i2 < array2.length(); i2++) {
                        try {
                            JSONObject entry2 = (JSONObject) array2.get(i2);
                            LocationFence fromString = LocationFence.fromString(entry2.optString("fence", ""));
                            if (fromString != null) {
                                fromString.tag = entry2.optString("md5id", "");
                                ((Detector3Dma) this.source).fenceList.add(fromString);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // running and initialized are set only when a fence loaded; the tracker gets the list
                    // even when it is empty.
                    if (((Detector3Dma) this.source).fenceList.size() > 0) {
                        ((Detector3Dma) this.source).running = true;
                        ((Detector3Dma) this.source).initialized = true;
                    }
                    Detector3Dma detector3Dma = (Detector3Dma) this.source;
                    detector3Dma.tracker.setFences(detector3Dma.fenceList);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                if (file == null) {
                    // A missing file is reported through metrics here rather than only logged.
                    Metrics.report(110153, "file is null".getBytes());
                    return;
                }
                String content3 = FileUtils.readFile(file);
                if (FileUtils.isEmpty(content3)) {
                    Logger2.info("110153", "file read is null");
                    return;
                }
                try {
                    JSONArray array3 = new JSONArray(content3);
                    for (int i3 = 0; i3 < array3.length(); i3++) {
                        try {
                            JSONObject entry3 = (JSONObject) array3.get(i3);
                            // Each entry carries a gps box and a net box, appended to two parallel
                            // lists so that index i of pendingRequests pairs with index i of
                            // pendingEntries.
                            ParsedBox parse2 = ParsedBox.parse(entry3.optString("gps", null));
                            ParsedBox parse3 = ParsedBox.parse(entry3.optString("net", null));
                            // If the net box fails to parse, this line throws and the inner catch
                            // skips the entry; a null gps box skips it without error, so an entry
                            // is kept only when both boxes parse.
                            parse3.extra = entry3.optString("md5id", "");
                            if (parse2 != null) {
                                ((EphemerisManager) this.source).pendingRequests.add(parse2);
                                ((EphemerisManager) this.source).pendingEntries.add(parse3);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // The manager is marked ready only with at least one pair and equal list
                    // lengths; nothing here resets it to false.
                    if (((EphemerisManager) this.source).pendingRequests.size() > 0 && ((EphemerisManager) this.source).pendingRequests.size() == ((EphemerisManager) this.source).pendingEntries.size()) {
                        ((EphemerisManager) this.source).initialized = true;
                    }
                    // This is logged whether or not readiness was reached.
                    Logger2.info("110153", "is ready: " + ((EphemerisManager) this.source).initialized + "," + ((EphemerisManager) this.source).pendingRequests.size() + "," + DeviceInfo.describe());
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
