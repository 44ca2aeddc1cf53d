package app.bridge;

/**
 * Run state of the collection manager, guarded by this object's monitor: active once collection
 * started, paused while the app is in exit (ExitTask pauses, DeviceInfoTask 4 resumes).
 */
public final class CollectionStateHolder {
    public boolean active;
    public boolean paused;
    public Object manager;

    /** Collection options pair (an N4.e3_2 of PrimaryOption, SecondaryOption) the "c" config updates. */
    public Object config;

    /** Applies changed collection options: the manager's scheduler stops and listens again. */
    public void restart() {
        CollectionManager m = (CollectionManager) manager;
        if (m != null && m.scheduler != null && !paused) {
            m.scheduler.stopListening();
            m.scheduler.startListening();
        }
    }
}
