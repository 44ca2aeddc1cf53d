/*
 * Keeps a per-key cache of observations in a concurrent map, restores it at construction from a
 * per-tag file of comma-separated lines, and refreshes it as batches of samples arrive. Subclasses
 * supply keys, strength values, stored times and limits through the abstract hooks. updateSample
 * and updateAll drive one kind of entry, and addSample and replaceAll drive the other. Every path
 * sets the dirty flag when an entry is added or changed. When the map grows past a limit, it is
 * cleared and rebuilt from the current batch alone. start posts the timeout task on the scheduler
 * once, sixty seconds ahead.
 */
package app.estimate;

import android.util.Base64;

import app.push.ByteString;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import util.FeatureFlags;

import app.context.AppContext;

import util.FileUtils;

import device.DeviceInfo;

import logging.Logger2;

import crypto.DataCipher;

import files.LineCodec;

import history.AgeEntry;

public abstract class BaseEstimator {

    /**
     * Each constructor builds this with a different code (0 or 25); start is what posts it.
     */
    public final Runnable timeoutTask;
    /**
     * Set when an entry is added or changed, or when the map holds at least as many entries as the
     * latest batch; nothing shown here clears it.
     */
    public boolean dirty;
    /**
     * Maps key strings to entries. The first constructor and updateSample store CacheEntry values;
     * the second constructor and addSample store AgeEntry values.
     */
    public final ConcurrentHashMap entries;
    /**
     * Guards start so the task is posted only on the first call.
     */
    public boolean started;
    /**
     * Stays null when building the path throws.
     */
    public File file;
    public String tag;
    public Object scheduler;

    /**
     * Restores entries from the file named tag, underscore, version in the app files directory. A
     * line that fails to decode or parse is logged and skipped, a line that decodes to null is
     * skipped silently, and every restored line is echoed in one info log.
     */
    public BaseEstimator(String tag, ByteString scheduler) {

        started = false;
        entries = new ConcurrentHashMap();
        timeoutTask = new CallbackRunnable(0, this);

        this.scheduler = scheduler;

        // An empty tag falls back to a fixed placeholder, so the file name and log tag still get a
        // prefix.
        if (FileUtils.isEmpty(tag)) {
            tag = "unknow";
        }

        this.tag = tag;
        try {

            String name = tag + "_" + DeviceInfo.getVersion();
            file = new File(FileUtils.filesDir, name);

        } catch (Throwable ignored) {
        }

        StringBuilder sb = new StringBuilder();
        sb.append("restore from：\n");

        for (Object item : FileUtils.readLines(file)) {
            String line = (String) item;
            try {
                String decoded = LineCodec.decode(line);
                if (decoded != null) {
                    sb.append(decoded);
                    sb.append("\n");
                    // Each stored line is "key,level,age[,time]".
                    String[] values = decoded.split(",");
                    // Lines with fewer than three fields are ignored, and a missing fourth field
                    // gives the entry the current wall-clock time. Example: "k1,-70,1200" stores
                    // key k1 with strength -70 and stored time 1200.
                    if (values.length >= 3) {
                        long updateTime;
                        if (values.length >= 4) {
                            updateTime = Long.parseLong(values[3]);
                        } else {
                            AppContext.clock.getClass();
                            updateTime = System.currentTimeMillis();
                        }

                        this.entries.put(values[0], new CacheEntry(Long.parseLong(values[2]), updateTime, Integer.parseInt(values[1])));
                    }
                }
            } catch (Exception e) {
                Logger2.error(tag, e);
            }
        }

        Logger2.info(tag, sb.toString());
    }

    /**
     * The tag becomes a device key from FeatureFlags and is used to decrypt each Base64 line, so
     * the name argument serves only as the file name. A null context leaves the tag, scheduler and
     * file unset.
     */
    public BaseEstimator(Context context, String name, Handler handler) {

        this.started = false;
        this.entries = new ConcurrentHashMap();
        this.timeoutTask = new CallbackRunnable(25, this);

        if (context == null) {
            return;
        }

        this.tag = null;
        this.scheduler = new ByteString(handler);

        if (TextUtils.isEmpty(name)) {
            name = "unknow";
        }

        this.tag = FeatureFlags.getDeviceKey(context);

        String path = context.getFilesDir().getPath();

        try {
            this.file = new File(path, name);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        File storeFile = this.file;

        try {
            ArrayList lines = FeatureFlags.readLines(storeFile);
            int size = lines.size();
            int index = 0;

            while(index < size) {
                Object item = lines.get(index);
                ++index;

                String line = (String)item;

                try {
                    byte[] bytes = DataCipher.decrypt(this.tag, Base64.decode(line, Base64.DEFAULT));
                    String[] values = new String(bytes, "UTF-8").split(",");

                    // Here a missing time falls back to elapsed realtime since boot, not
                    // wall-clock time as in the other constructor.
                    long updateTime = values.length >= 4 ? Long.parseLong(values[3]) : SystemClock.elapsedRealtime();
                    ((ConcurrentHashMap)this.entries).put(values[0], new AgeEntry(Long.parseLong(values[2]), updateTime, Integer.parseInt(values[1])));
                }
                catch(Throwable e) {
                    // A line that fails to decrypt or parse deletes the store file, but the lines
                    // already read into the list are still processed.
                    if (storeFile.exists()) {
                        storeFile.delete();
                    }

                    e.printStackTrace();
                }
            }

        }
        catch(Throwable e) {
            e.printStackTrace();
        }

    }

    public abstract long getWindow();

    public abstract int getMaxCount();

    /**
     * A negative value makes addSample ignore the sample.
     */
    public abstract long getElapsed(Object obj);

    /**
     * A negative value makes updateSample ignore the sample.
     */
    public abstract long getStoredTime(Object obj);

    public abstract void setStoredTime(Object obj, long time, boolean changed);

    public abstract long getThreshold();

    /**
     * Decides whether a known entry must be refreshed, given the strength recorded for it.
     */
    public abstract boolean isChanged(int rssi, Object obj);

    public abstract String getKey(Object obj);

    public abstract int getRssi(Object obj);

    public abstract int getLevel(Object obj);

    public abstract long getDuration();

    /**
     * For a new key, stamps the sample with timestamp and records it. For a known key, refreshes
     * the entry's timestamp and, if isChanged reports a change, restamps the sample and stores its
     * new strength and stored time. Otherwise the sample gets the entry's earlier stored time
     * back, so an unchanged observation keeps its first-seen time.
     */
    public void updateSample(long timestamp, Object obj) {

        if (obj != null && getStoredTime(obj) >= 0) {
            String key = getKey(obj);
            ConcurrentHashMap map = this.entries;
            Object entry = map.get(key);

            if (entry == null) {
                setStoredTime(obj, timestamp, true);
                int rssi = getRssi(obj);
                long storedTime = getStoredTime(obj);
                // The stored time is read back after setStoredTime so the entry holds the value
                // the subclass actually kept, which may have been adjusted.
                map.put(key, new CacheEntry(storedTime, timestamp, rssi));
                dirty = true;
                return;
            }

            ((CacheEntry) entry).timestamp = timestamp;

            if (isChanged(((CacheEntry) entry).rssi, obj)) {
                setStoredTime(obj, timestamp, true);
                ((CacheEntry) entry).rssi = getRssi(obj);
                ((CacheEntry) entry).elapsed = getStoredTime(obj);
                dirty = true;
                return;
            }

            // Passes false to mark the value as restored rather than new.
            setStoredTime(obj, ((CacheEntry) entry).elapsed, false);
        }
    }

    /**
     * Feeds every item through addSample at one elapsed-realtime instant. The map is then rebuilt
     * from the list alone if it holds more than 16384 entries or getDuration is not positive.
     */
    public void replaceAll(ArrayList list) {

        long now = SystemClock.elapsedRealtime();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object ap = list.get(i);
            addSample(now, ap);
        }

        // This also holds when the list and the map are both empty, since 0 >= 0.
        if (entries.size() >= list.size()) {
            dirty = true;
        }

        if (entries.size() > 16384 || getDuration() <= 0) {
            entries.clear();
            size = list.size();
            for (int i = 0; i < size; i++) {
                Object ap = list.get(i);
                String key = getKey(ap);
                int level = getLevel(ap);
                long elapsed = getElapsed(ap);
                entries.put(key, new AgeEntry(elapsed, now, level));
            }
        }
    }

    /**
     * Repeat calls do nothing. Removing the task before posting it keeps a second pending copy
     * from being queued.
     */
    public void start() {

        CallbackRunnable task = (CallbackRunnable) timeoutTask;
        ByteString handler = (ByteString) scheduler;
        if (!started) {
            if (handler != null) {
                handler.remove(task);
                handler.postDelayed(task, 60000);
            }
            Logger2.info(tag, "start");
        }
        started = true;
    }

    /**
     * Same shape as updateSample, but for AgeEntry values compared by level. onAdd receives the
     * current timestamp for a new key or a changed level, and the entry's saved elapsed value when
     * the level is unchanged.
     */
    public void addSample(long timestamp, Object obj) {

        if (obj != null) {
            if (this.getElapsed(obj) < 0) {
                return;
            }
        } else {
            return;
        }

        String key = this.getKey(obj);

        ConcurrentHashMap map = this.entries;
        AgeEntry entry = (AgeEntry) map.get(key);

        if (entry == null) {
            this.onAdd(timestamp, obj);
            int level = this.getLevel(obj);
            long elapsed = this.getElapsed(obj);
            map.put(key, new AgeEntry(elapsed, timestamp, level));
            this.dirty = true;
            return;
        } else {
            entry.timestamp = timestamp;

            if (entry.level != this.getLevel(obj)) {
                this.onAdd(timestamp, obj);
                entry.level = this.getLevel(obj);
                entry.elapsed = this.getElapsed(obj);
                this.dirty = true;
            } else {
                this.onAdd(entry.elapsed, obj);
            }

        }
    }

    public abstract void onAdd(long storedTime, Object obj);

    /**
     * Synchronized batch form of updateSample that stamps all samples with one wall-clock instant;
     * a null list is ignored. Example: with a max count of 30, a map of 61 entries is cleared and
     * rebuilt from the list, and a warning logs 61.
     */
    public synchronized void updateAll(List list) {

        Object item;

        AppContext.clock.getClass();
        long now = System.currentTimeMillis();

        if (list == null) {
            return;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            this.updateSample(now, item);
        }

        if (this.entries.size() >= list.size()) {
            this.dirty = true;
        }

        int size = this.entries.size();
        // A max count of zero or below forces a rebuild on every call, and the warning is skipped
        // in that case.
        if (size > this.getMaxCount() * 2 || this.getMaxCount() <= 0) {
            this.entries.clear();

            Iterator resetIterator = list.iterator();

            while (resetIterator.hasNext()) {
                item = resetIterator.next();

                ConcurrentHashMap map = this.entries;
                String key = this.getKey(item);
                int rssi = this.getRssi(item);

                // Rebuilt entries take each sample's stored time as left by the update pass above.
                map.put(key, new CacheEntry(this.getStoredTime(item), now, rssi));
            }

            if (this.getMaxCount() > 0) {
                Logger2.warn(this.tag, "estimator reset:" + size);
            }
        }
    }
}
