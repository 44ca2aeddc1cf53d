package cache;

/** Shared download state of the engine's fence files; one per process. */
public final class OfflineCache {
    private static final OfflineCache INSTANCE = new OfflineCache();

    public static OfflineCache getInstance() {
        return INSTANCE;
    }
}
