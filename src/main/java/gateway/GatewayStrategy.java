package gateway;

import android.content.SharedPreferences;

import app.core2.StorageConfig;
import util.FeatureFlags;

/**
 * A limit strategy kept in the key-value store under "GATEWAY_STRATEGY_" + name. Its stored value
 * is the wall-clock time in milliseconds until which it is valid.
 */
public final class GatewayStrategy {

    public final String name;
    public long expiresAt;

    public GatewayStrategy(String name) {
        this.name = name;
    }

    private String key() {
        return "GATEWAY_STRATEGY_" + name;
    }

    public void load() {
        StorageConfig store = FeatureFlags.getKeyValueStore();
        synchronized (store) {
            SharedPreferences prefs = (SharedPreferences) store.first;
            if (prefs != null) {
                try {
                    expiresAt = prefs.getLong(key(), 0L);
                } catch (ClassCastException e) {
                    expiresAt = 0L;
                }
            }
        }
    }

    /** Milliseconds of validity left, 0 or less once expired. */
    public long getValidity() {
        return expiresAt - System.currentTimeMillis();
    }

    public void delete() {
        StorageConfig store = FeatureFlags.getKeyValueStore();
        synchronized (store) {
            SharedPreferences prefs = (SharedPreferences) store.first;
            if (prefs != null) {
                prefs.edit().remove(key()).apply();
            }
        }
    }
}
