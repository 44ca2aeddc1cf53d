package store;

import app.push.ByteString;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * In-memory side of the collection store (SdkManager kind 3): records arrive on its looper, wait in
 * entries, and the business task writes them to the database.
 */
public final class LocationStore {
    public final int kind;
    public int state;
    public ReentrantReadWriteLock lock;
    public ArrayList<StoreEntry> entries;
    public Runnable business;
    public ByteString handler;

    public LocationStore(int kind) {
        this.kind = kind;
    }

    /** Queues the record and lets the business task store it. */
    public void handleIncomingData(StoreEntry entry) {
        synchronized (entries) {
            entries.add(entry);
        }
        if (business != null) {
            business.run();
        }
    }

    /** The queued records, removed from the queue. */
    public ArrayList<StoreEntry> drain() {
        synchronized (entries) {
            ArrayList<StoreEntry> out = new ArrayList<>(entries);
            entries.clear();
            return out;
        }
    }
}
