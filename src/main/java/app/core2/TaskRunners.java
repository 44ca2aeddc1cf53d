package app.core2;

/** The shared TaskRunner. */
public final class TaskRunners {
    public static final TaskRunner shared = new TaskRunner(0);
}
