package track;

/** One recorded track sample: wall-clock time (ms), coordinates times 1e7, accuracy and fix quality. */
public class TrackSample {
    public long timestamp;
    public int longitudeE7;
    public int latitudeE7;
    public int accuracy;
    public int fixType;
    public int signalOffset;
    public int satelliteCount;
}
