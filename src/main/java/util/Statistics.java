/*
 * Keeps named counters in a concurrent map and creates each one on first use.
 */
package util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Named in-process counters of the GNSS algorithms. */
public final class Statistics {
    public static final ConcurrentHashMap<String, AtomicLong> counters = new ConcurrentHashMap<>();

    private Statistics() {
    }

    public static long count(String name) {
        // computeIfAbsent creates the counter atomically, so the first call returns 1 and
        // concurrent callers get distinct values.
        return counters.computeIfAbsent(name, k -> new AtomicLong()).incrementAndGet();
    }
}
