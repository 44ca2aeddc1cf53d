package location.iod;

/** Holder of the indoor/outdoor detector's fix listener; null while no detector runs. */
public final class JumpTimeHistory {
    private static final JumpTimeHistory INSTANCE = new JumpTimeHistory();
    public volatile Object listener;

    public static JumpTimeHistory getInstance() {
        return INSTANCE;
    }
}
