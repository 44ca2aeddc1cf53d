package app.location.core;

/**
 * Still-repeat filter of the GNSS provider: a moving fix that repeats the reference fix exactly
 * maxRepeat times in a row is dropped (GpsLocationProvider.handleLocation flag 8).
 */
public final class StillFilterState {
    public final int maxRepeat;
    public Object reference;
    public int repeatCount;

    public StillFilterState(int maxRepeat) {
        this.maxRepeat = maxRepeat;
    }
}
