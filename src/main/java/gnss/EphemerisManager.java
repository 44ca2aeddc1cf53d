/*
 * Keeps process-wide ephemeris state in one lazily created instance: load and update flags, a
 * cached store, pending lists, a read-write lock, configuration and a fetch helper that holds a
 * reference back to the manager. Every field is public, so callers read and write the state
 * directly.
 */
package gnss;

import collection.CollectionCallback;

import fetch.FetchHelper;

import app.location.FenceLoader;

import cache.CachedLocation;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EphemerisManager {
    
    public static volatile EphemerisManager instance;
    public static final Object instanceLock = new Object();
    
    // State
    public volatile boolean initialized = false;
    public boolean loading;
    public boolean updating;
    public long lastUpdate;
    
    public CachedLocation ephemerisStore = null;
    public final ArrayList pendingRequests = new ArrayList<>();
    public final ArrayList pendingEntries = new ArrayList<>();
    public final ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    
    // Configuration
    public CollectionCallback locationConfig;
    public String serverUrl = "https://gnss-eph.example/gnss-2fence";
    
    // Components
    public final FetchHelper fetcher = new FetchHelper(this);
    public FenceLoader ephemerisCallback;
    
    /**
     * Double-checked locking. The volatile field is read without the lock, and only a null read
     * enters the block, which checks again so that concurrent first callers create a single
     * instance.
     */
    public static EphemerisManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new EphemerisManager();
                }
            }
        }
        return instance;
    }
}
