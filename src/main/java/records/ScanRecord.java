package records;

/**
 * One mini-offline sample: a cell id (key) with the location seen there in microdegrees, the
 * accuracy, the signal weight (offset), the comma-joined ids of the access points seen with it,
 * and the time in seconds.
 */
public final class ScanRecord {

    public final boolean primary;
    /** True once the record was read back from the store. */
    public final boolean stored;
    public final long key;
    public final int longitude;
    public final int latitude;
    public final int accuracy;
    public final int offset;
    public final String accessPoints;
    public final long time;

    public ScanRecord(boolean primary, boolean stored, long key, int longitude, int latitude, int accuracy, int offset, String accessPoints, long time) {
        this.primary = primary;
        this.stored = stored;
        this.key = key;
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.offset = offset;
        this.accessPoints = accessPoints;
        this.time = time;
    }
}
