package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppState;

/** The location engine's small key/value settings, kept in the "pref" preferences. */
public final class CacheWriter {
    private CacheWriter() {
    }

    /** The engine's preferences; needs AppState.appContext (set by InitThread). */
    public static SharedPreferences getInstance() {
        return AppState.appContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** Writes the body bytes of an HTTP response (MemoryStore type 0, keys) to dirPath/fileName. */
    public static void writeToFile(app.bridge2.MemoryStore response, String dirPath, String fileName) throws java.io.IOException {
        java.io.File dir = new java.io.File(dirPath);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, fileName))) {
            out.write((byte[]) response.keys);
        }
    }

    /** Stores one string under key. */
    public static void write(String key, String value) {
        getInstance().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().getString(key, defaultValue);
    }

    /** The periodic cloud-config update, once InitThread has created it. */
    public static volatile app.cloud.CloudConfig cloudConfig;

    /** Deletes a file or an empty directory; failures are ignored. */
    public static void deleteFile(String path) {
        try {
            new java.io.File(path).delete();
        } catch (Exception ignored) {
        }
    }

    /** Paths of the location servers (not full URLs) are signed and sent to the configured host. */
    public static boolean needsSigning(String intent) {
        return intent != null && intent.startsWith("/");
    }

    /**
     * The URL for a server path: the host from the setting "aps_host" (index 0) or
     * "aps_backup_host" (index 1), this machine by default, followed by the path.
     */
    public static String resolveUrl(android.content.Context context, int index, String intent) {
        String host = context.getSharedPreferences("pref", 0).getString(index == 0 ? "aps_host" : "aps_backup_host", "http://127.0.0.1:8880");
        return host + intent;
    }
}
