package app.estimate;

import android.os.SystemClock;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.push.ByteString;
import crypto.DataCipher;
import files.LineCodec;
import history.AgeEntry;
import logging.Logger2;

/**
 * Runnable whose job is picked by kind. Kind 0 saves a CacheEntry estimator and kind 25 an
 * AgeEntry estimator; both re-arm themselves every 60 seconds on the estimator's scheduler.
 */
public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 25:
                BaseEstimator estimator = (BaseEstimator) target;
                try {
                    if (kind == 0) {
                        saveEntries(estimator);
                    } else {
                        saveAgeEntries(estimator);
                    }
                } catch (Throwable e) {
                    Logger2.error(String.valueOf(estimator.tag), e);
                }
                Object scheduler = estimator.scheduler;
                if (scheduler instanceof ByteString) {
                    ((ByteString) scheduler).removeCallbacks(this);
                    ((ByteString) scheduler).postDelayed(this, 60000);
                } else if (scheduler instanceof android.os.Handler) {
                    ((android.os.Handler) scheduler).removeCallbacks(this);
                    ((android.os.Handler) scheduler).postDelayed(this, 60000);
                }
                return;
            case 14: {
                // CollectionController, 15 s after init: collection starts now if it is enabled
                // and its holder has not started yet (start() runs only once).
                app.collection.CollectionController controller = (app.collection.CollectionController) target;
                if (controller.enabled && controller.holder != null) {
                    controller.holder.start();
                }
                return;
            }
            case 28: {
                // InitThread, 1 s after init on the collect looper: reports that the looper runs.
                collection.CollectionCallback callback = (collection.CollectionCallback) target;
                Logger2.info("alocmain", "collect looper ready: " + callback.looper.getThread().getName());
                return;
            }
            case 29: {
                // SpeedFilter (GNSS drift): 3 s passed since the last rejected fix, so the drift
                // algorithm (type 2) is removed again.
                app.location.speed.SpeedFilter filter = (app.location.speed.SpeedFilter) target;
                filter.scheduled = false;
                gnss.RtkAlgoManager sink = filter.sink;
                if (sink != null && sink.loaded) {
                    sink.pushToEngine(3, 2, null);
                }
                return;
            }
            case 7:
                // LocationFilter: minInterval passed since the last accepted fix, so a fix of lower
                // priority is now held back briefly before it is accepted.
                ((location.filter.LocationFilter) target).pending = true;
                return;
            case 9:
                // IodDiscern.init: registers the IOD model's GNSS inputs on its looper.
                ((location.iod.IodInitTask) target).run();
                return;
            default:
                return;
        }
    }

    /**
     * Writes the CacheEntry map back in the form the tag constructor restores: one LineCodec line
     * "key,rssi,age,time" per entry. Entries not updated within the threshold are dropped first,
     * then only the getMaxCount() newest are kept. Nothing is written while the map is clean.
     */
    private static void saveEntries(BaseEstimator estimator) throws Exception {
        if (!estimator.dirty || estimator.file == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long threshold = estimator.getThreshold();
        for (Object o : estimator.entries.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (now - ((CacheEntry) e.getValue()).timestamp > threshold) {
                estimator.entries.remove(e.getKey());
            }
        }
        ArrayList keys = new ArrayList(estimator.entries.keySet());
        Collections.sort(keys, new ValueComparator(0, estimator));
        StringBuilder sb = new StringBuilder();
        int max = estimator.getMaxCount();
        for (int i = 0; i < keys.size() && i < max; i++) {
            String key = (String) keys.get(i);
            CacheEntry entry = (CacheEntry) estimator.entries.get(key);
            if (entry == null) {
                continue;
            }
            sb.append(LineCodec.encode(key + "," + entry.rssi + "," + entry.elapsed + "," + entry.timestamp)).append("\n");
        }
        write(estimator.file, sb.toString());
        estimator.dirty = false;
    }

    /**
     * Writes the AgeEntry map in the form the context constructor restores: each line is Base64 of
     * "key,level,age,time" encrypted with the estimator's key. Entries older than the window are
     * dropped, then only the getMaxCount() newest are kept.
     */
    private static void saveAgeEntries(BaseEstimator estimator) throws Exception {
        if (!estimator.dirty || estimator.file == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long window = estimator.getWindow();
        for (Object o : estimator.entries.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (now - ((AgeEntry) e.getValue()).timestamp > window) {
                estimator.entries.remove(e.getKey());
            }
        }
        ArrayList keys = new ArrayList(estimator.entries.keySet());
        Collections.sort(keys, new ValueComparator(1, estimator));
        StringBuilder sb = new StringBuilder();
        int max = estimator.getMaxCount();
        for (int i = 0; i < keys.size() && i < max; i++) {
            String key = (String) keys.get(i);
            AgeEntry entry = (AgeEntry) estimator.entries.get(key);
            if (entry == null) {
                continue;
            }
            String line = key + "," + entry.level + "," + entry.elapsed + "," + entry.timestamp;
            byte[] sealed = DataCipher.encrypt(estimator.tag, line.getBytes(StandardCharsets.UTF_8));
            sb.append(Base64.encodeToString(sealed, Base64.NO_WRAP)).append("\n");
        }
        write(estimator.file, sb.toString());
        estimator.dirty = false;
    }

    private static void write(File file, String text) throws Exception {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
