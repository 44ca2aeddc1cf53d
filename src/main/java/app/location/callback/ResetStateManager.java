package app.location.callback;

/** Reset settings of a network-location context; config holds its scan history settings. */
public final class ResetStateManager {
    public Object config;
}
