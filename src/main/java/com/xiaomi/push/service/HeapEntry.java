package com.xiaomi.push.service;

// Entry of the 0-based heap in OfflineCore: ordered by key; clearExpired removes expired ones.
public final class HeapEntry {

    public long key;
    public boolean expired;

    public HeapEntry(long key) {
        this.key = key;
    }
}
