package pending;

/** One deferred task of a TaskHost. */
public class PendingTask {
    public final Runnable action;

    public PendingTask(Runnable action) {
        this.action = action;
    }
}
