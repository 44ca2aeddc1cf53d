package app.bridge;

/** Track collection settings. */
public final class TrackConfig {
    public boolean open;
}
