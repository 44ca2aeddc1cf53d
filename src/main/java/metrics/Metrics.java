package metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Engine event statistics: a count per event id, and the last records carrying data (at most
 * MAX_RECORDS, oldest dropped first).
 */
public final class Metrics {
    public static final int MAX_RECORDS = 200;
    public static final Map<Integer, AtomicInteger> counts = new ConcurrentHashMap<>();
    public static final List<Object[]> records = new ArrayList<>();
    /** Holder of the collection lock (ValueHolder kind 6), set by InitThread. */
    public static volatile app.bridge.ValueHolder valueHolder;

    private Metrics() {
    }

    /** Counts one occurrence of the event. */
    public static void record(int id) {
        AtomicInteger count = counts.get(id);
        if (count == null) {
            counts.putIfAbsent(id, new AtomicInteger());
            count = counts.get(id);
        }
        count.incrementAndGet();
    }

    /** Counts the event and keeps its data (may be null) with the time. */
    public static void record(int id, byte[] data) {
        record(id);
        if (data != null) {
            synchronized (records) {
                if (records.size() >= MAX_RECORDS) {
                    records.remove(0);
                }
                records.add(new Object[]{id, data, System.currentTimeMillis()});
            }
        }
    }

    public static int getCount(int id) {
        AtomicInteger count = counts.get(id);
        return count == null ? 0 : count.get();
    }

    /** Cell lists handed to collection, and the cells in them. */
    public static final java.util.concurrent.atomic.AtomicLong cellLists = new java.util.concurrent.atomic.AtomicLong();
    public static final java.util.concurrent.atomic.AtomicLong cellsSeen = new java.util.concurrent.atomic.AtomicLong();

    public static void recordCells(List cells) {
        cellLists.incrementAndGet();
        cellsSeen.addAndGet(cells == null ? 0 : cells.size());
    }

    /** Writes the counts to the log and drops the kept records (when collection stops). */
    public static void flush() {
        logging.Logger2.info("Metrics", "counts:" + counts + " cellLists:" + cellLists + " cells:" + cellsSeen);
        synchronized (records) {
            records.clear();
        }
    }

    /** Counts one occurrence of the event (same as record(id)). */
    public static void increment(int id) {
        record(id);
    }

    /** Counts the event and keeps its data (same as record(id, data)). */
    public static void report(int id, byte[] data) {
        record(id, data);
    }

    /** Counts the event and keeps its data (same as record(id, data)). */
    public static void reportEvent(int id, byte[] data) {
        record(id, data);
    }
}
