package offline;

import app.offline.OfflineCore;

import cache.CachedLocation;

import download.OfflineConfig;

import request.RequestInput;

/**
 * Offline location task of the offline singleton (SdkManager kind 0): its downloader config, the
 * training thread, and the lookup of a location from the offline cell/Wi-Fi data.
 */
public final class OfflineDownloadTask {
    public Object comparator;
    public int state;
    public Object holder;
    public Object channel;
    public OfflineConfig config;
    public Thread thread;
    private CachedLocation last;

    /**
     * The offline location of the request's cells and Wi-Fi, with the given accuracy compensation;
     * null while no offline data is loaded. Without invalidateCache the previous answer is reused
     * when the lookup finds none.
     */
    public synchronized CachedLocation getLocation(RequestInput requestInput, int compensation, boolean invalidateCache) {
        OfflineCore core = OfflineCore.instance;
        CachedLocation location = core != null ? core.queryOffline(requestInput, compensation) : null;
        if (location == null && !invalidateCache) {
            return last;
        }
        last = location;
        return location;
    }
}
