package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;

import app.core.AppState;
import app.core2.StorageConfig;

// Engine-wide helpers: the device key for local records, file lines and the key-value store.
public class FeatureFlags {

    private static StorageConfig keyValueStore;

    /** FPS collection also binds the light and pressure sensors (FpsSensorManager). */
    public static volatile boolean sensorFpsEnabled;
    /** On API 29+, a network-location context refreshes its location when its refresh timer ends. */
    public static volatile boolean locationRefreshEnabled = true;

    /** Key text for locally encrypted files: the device's ANDROID_ID joined to the package name. */
    public static String getDeviceKey(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return String.valueOf(id) + "@" + context.getPackageName();
    }

    public static ArrayList readLines(File file) {
        return FileUtils.readLines(file);
    }

    /**
     * The engine's "LocationKeyValue" preferences, in first. first stays null until InitThread has
     * stored the application context; callers lock on the returned holder.
     */
    public static synchronized StorageConfig getKeyValueStore() {
        if (keyValueStore == null) {
            keyValueStore = new StorageConfig(0, null, null);
        }
        Context context = AppState.appContext;
        if (keyValueStore.first == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("LocationKeyValue", Context.MODE_PRIVATE);
            keyValueStore.first = prefs;
        }
        return keyValueStore;
    }

    private static volatile java.util.concurrent.ExecutorService executor;

    /** The tracker's background executor, started on first use. */
    public static synchronized java.util.concurrent.ExecutorService getExecutor() {
        if (executor == null) {
            executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
