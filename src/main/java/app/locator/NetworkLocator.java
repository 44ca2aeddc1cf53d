package app.locator;

import org.json.JSONObject;

import app.scan.ScanScheduler;
import collection.CollectionCallback;

/**
 * The network locator of the pipeline: its request params, its navigation-mode flag, and the
 * Wi-Fi scan settings that follow it.
 */
public final class NetworkLocator {

    /** Wi-Fi part of the locator; its scan follows navigation mode. */
    public static final class Wifi {
        public final Scan scan = new Scan();
    }

    /** Wi-Fi scan settings. */
    public static final class Scan {
        public volatile boolean navMode;
    }

    public final JSONObject params;
    public final CollectionCallback callback;
    public final Wifi wifi = new Wifi();
    public final ScanScheduler scheduler = new ScanScheduler();
    public volatile boolean navMode;

    public NetworkLocator(JSONObject params, CollectionCallback callback) {
        this.params = params;
        this.callback = callback;
    }
}
