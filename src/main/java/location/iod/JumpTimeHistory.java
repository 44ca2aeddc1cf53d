package location.iod;

/** Holder of the indoor/outdoor detector's fix listener; null while no detector runs. */
public final class JumpTimeHistory {
    private static final JumpTimeHistory INSTANCE = new JumpTimeHistory();
    public volatile Object listener;
    /** Times (elapsedRealtime) of the last location jumps, oldest first (JumpStatistics). */
    public final java.util.LinkedList times = new java.util.LinkedList();

    public static JumpTimeHistory getInstance() {
        return INSTANCE;
    }
}
