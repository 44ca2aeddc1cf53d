package location.iod;

/** Time of the last raw measurement batch seen during GNSS-loss tracking. */
public final class IodTimestamp {
    public long lastTime;
}
