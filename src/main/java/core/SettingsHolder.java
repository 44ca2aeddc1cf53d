package core;

import app.cache.CacheWriter;

/** Named settings of the location engine, read from its preferences. */
public final class SettingsHolder {
    public static String getSetting(String name) {
        try {
            return CacheWriter.getString(name, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
