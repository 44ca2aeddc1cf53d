package app.cloud;

import org.json.JSONObject;

import app.location.scan.BackgroundTask;
import app.push.ByteString;
import collection.CollectionCallback;
import cloud.CloudConfigStore;

/**
 * The periodic cloud-config update: task (BackgroundTask 9) fetches and re-posts itself on handler
 * every interval ms while started. InitThread starts it, ExitTask stops it.
 */
public final class CloudConfig {

    public final ByteString handler;
    public final Runnable task;
    public boolean started;
    public long interval = 10800000L;

    public CloudConfig(CollectionCallback callback) {
        this.handler = new ByteString(callback.looper, null);
        this.task = new BackgroundTask(9, this);
    }

    /** Name of the config module asked for: the store's cache key. */
    public static String moduleName() {
        return CloudConfigStore.instance.cacheKey;
    }

    /** The parsed config, or null when text is not a JSON object. */
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
