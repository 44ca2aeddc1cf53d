/*
 * Holds one cached observation: its strength, its stored time, and when it was last updated.
 */
package app.estimate;

public final class CacheEntry {

    public int rssi;
    public long elapsed;
    public long timestamp;

    public CacheEntry(long storedTime, long timestamp, int rssi) {
        this.rssi = rssi;
        this.elapsed = storedTime;
        this.timestamp = timestamp;
    }
}
