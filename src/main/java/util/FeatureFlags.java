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

    // Location fix checks (LocationDispatcher, FusionLocationManager).

    /** A fix without error and with coordinates other than 0,0. */
    public static boolean isValid(com.amap.api.location.AMapLocation location) {
        return location != null && location.getErrorCode() == 0
                && !(location.getLatitude() == 0.0d && location.getLongitude() == 0.0d);
    }

    /** A valid fix with a usable accuracy (greater than 0 and below 5000 m). */
    public static boolean isReliable(com.amap.api.location.AMapLocation location) {
        return isValid(location) && location.getAccuracy() > 0.0f && location.getAccuracy() < 5000.0f;
    }

    /** Distance in metres between two fixes. */
    public static float distance(com.amap.api.location.AMapLocation a, com.amap.api.location.AMapLocation b) {
        return com.amap.api.location.CoordinateConverter.calculateLineDistance(
                new com.amap.api.location.DPoint(a.getLatitude(), a.getLongitude()),
                new com.amap.api.location.DPoint(b.getLatitude(), b.getLongitude()));
    }

    /** Detail text for an AMap error code, with the code after '#'. */
    public static String errorDetail(int errorCode) {
        return errorCode == 0 ? "success" : "error#" + errorCode;
    }

    /** The fix came from a mock provider (the SDK bean carries it as provider "mock"). */
    public static boolean isMock(com.amap.location.support.bean.location.AmapLocation location) {
        return location != null && "mock".equalsIgnoreCase(location.getProvider());
    }

    /** The gunzipped bytes, or null when they are not gzip data. */
    public static byte[] gunzip(byte[] data) {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }
}
