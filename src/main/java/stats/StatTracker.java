/*
 * Counts named events for the whole process in a map guarded by the instance lock. A name's first
 * record stores 1, and count gives 0 for names never recorded.
 */
package stats;

import java.util.HashMap;
import java.util.Map;

/** Counts named events (for example "npi", one per network-location reply). */
public final class StatTracker {
    public static final StatTracker instance = new StatTracker();
    private final Map<String, Integer> counts = new HashMap<>();

    public synchronized void record(String name) {
        Integer count = counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
    }

    public synchronized int count(String name) {
        Integer count = counts.get(name);
        return count == null ? 0 : count;
    }
}
