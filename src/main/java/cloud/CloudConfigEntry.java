/*
 * Holds a cloud config as a JSONObject and answers typed lookups that fall back to a caller
 * default when a key is missing or will not convert. Each lookup takes the read lock only around
 * its single opt call. Listeners are stored as {ConfigListener, CollectionCallback} pairs, and
 * both registering a listener and apply post its applyConfig to that callback's looper, or to the
 * main looper when there is none.
 */
package cloud;

import android.os.Handler;
import android.os.Looper;

import collection.CollectionCallback;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One loaded cloud config (the store's current entry): the whole JSON under lock, typed reads
 * with defaults, and the section listeners. A new config (apply) runs every listener's
 * applyConfig on its own looper.
 */
public class CloudConfigEntry {
    public final String cacheKey;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public volatile JSONObject config = new JSONObject();
    public volatile boolean loaded;
    /**
     * Copy-on-write, so apply can iterate while addListener appends from another thread.
     */
    public final CopyOnWriteArrayList<Object[]> listeners = new CopyOnWriteArrayList<>();

    public CloudConfigEntry(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    private Object opt(String key) {
        lock.readLock().lock();
        try {
            return config.opt(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    public JSONObject getJson(String key, JSONObject def) {
        Object v = opt(key);
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        // A value stored as JSON text is parsed on every call, giving a fresh object each time;
        // text that does not parse returns def.
        if (v instanceof String) {
            try {
                return new JSONObject((String) v);
            } catch (Exception ignored) {
            }
        }
        return def;
    }

    public JSONObject getConfig(String key, JSONObject def) {
        return getJson(key, def);
    }

    public JSONObject getJSONObject(String key, JSONObject def) {
        return getJson(key, def);
    }

    public JSONObject getJsonObject(String key, JSONObject def) {
        return getJson(key, def);
    }

    public int getInt(int def, String key) {
        Object v = opt(key);
        try {
            // Converts through String.valueOf and trim, so 42, "42" and " 42 " all give 42, while
            // 4.5 gives def because "4.5" does not parse as an int.
            return v == null ? def : Integer.parseInt(String.valueOf(v).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public long getLong(long def, String key) {
        Object v = opt(key);
        try {
            return v == null ? def : Long.parseLong(String.valueOf(v).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = opt(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v != null) {
            String s = String.valueOf(v).trim();
            // Only Boolean values, "true" or "false" in any case, "1" and "0" are recognised;
            // "yes" or 2 return def.
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return def;
    }

    public String getString(String key, String def) {
        Object v = opt(key);
        // Numbers and nested objects come back as their JSON text, and an explicit JSON null comes
        // back as "null" rather than def.
        return v == null ? def : String.valueOf(v);
    }

    /** Registers the listener and runs its applyConfig once on the callback's looper. */
    public void addListener(ConfigListener listener, CollectionCallback callback) {
        Object[] entry = {listener, callback};
        listeners.add(entry);
        // The first applyConfig runs asynchronously after addListener returns, on the chosen
        // looper, even if no new config ever arrives.
        post(entry);
    }

    /** A new config arrived (source 1: server): every listener re-applies its section. */
    public void apply(int source, JSONObject object) {
        for (Object[] entry : listeners) {
            post(entry);
        }
    }

    private static void post(Object[] entry) {
        final ConfigListener listener = (ConfigListener) entry[0];
        CollectionCallback callback = (CollectionCallback) entry[1];
        // A null callback or a callback without a looper sends the work to the main thread.
        Looper looper = callback != null && callback.looper != null ? callback.looper : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from a listener are dropped so they cannot propagate on the looper
                // thread; each listener is posted separately, so one failing does not stop the
                // others.
                try {
                    listener.applyConfig();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public String toString() {
        return String.valueOf(config);
    }
}
