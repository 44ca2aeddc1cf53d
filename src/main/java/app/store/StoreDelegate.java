/*
 * Serves two roles picked by constructor: the first builds a buffered store, and a kind 7 one
 * becomes the static instance, replacing any earlier one; the second builds a read-only log sink.
 * Puts go to the pending map under the object's lock and reach the preferences only on save, while
 * get looks in pending first.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import app.core.AppState;
import app.location.core.ResultHolder;

/**
 * Kind 7: the device key-value store (DeviceInfo.store), kept in the "aloc_device" preferences;
 * put() buffers, save() writes. Kind 8: the log sink that hands lines to the host's ResultHolder.
 */
public final class StoreDelegate implements logging.Logger2.Listener {

    private static volatile StoreDelegate instance;

    public final int kind;
    public final boolean readOnly;
    public final ResultHolder sink;
    public Object backend;
    private final HashMap<String, String> pending = new HashMap<>();

    public StoreDelegate(int kind, boolean readOnly) {
        this.kind = kind;
        this.readOnly = readOnly;
        // With no sink, stores built this way drop every log line.
        this.sink = null;
        if (kind == 7) {
            instance = this;
        }
    }

    public StoreDelegate(int kind, ResultHolder sink) {
        this.kind = kind;
        // Always read-only, so save() never writes for this form.
        this.readOnly = true;
        this.sink = sink;
    }

    /** The device store, null until InitThread builds it. */
    public static StoreDelegate getInstance() {
        return instance;
    }

    public synchronized void put(String key, String value) {
        pending.put(key, value);
    }

    public synchronized String get(String key) {
        if (pending.containsKey(key)) {
            return pending.get(key);
        }
        Context context = AppState.appContext;
        // Without an app context, a key not in pending reads as null.
        return context == null ? null : context.getSharedPreferences("aloc_device", Context.MODE_PRIVATE).getString(key, null);
    }

    public synchronized void save() {
        Context context = AppState.appContext;
        // A read-only store keeps its puts in pending, still visible to get, but never writes them
        // out.
        if (readOnly || context == null || pending.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("aloc_device", Context.MODE_PRIVATE).edit();
        for (String key : pending.keySet()) {
            editor.putString(key, pending.get(key));
        }
        // apply() writes asynchronously; pending is cleared afterwards, so later gets read these
        // values from the preferences.
        editor.apply();
        pending.clear();
    }

    /** Kind 8: one log line to the host. */
    @Override
    public void log(String tag, String message) {
        if (sink != null) {
            sink.onResult(tag, message);
        }
    }
}
