package history;

// Entry of the AgeEntry-based estimator map: stored age, last update time and signal level.
public final class AgeEntry {

    public long elapsed;
    public long timestamp;
    public int level;

    public AgeEntry(long elapsed, long timestamp, int level) {
        this.elapsed = elapsed;
        this.timestamp = timestamp;
        this.level = level;
    }
}
