// Stand-in for OkHttp 5's TaskRunner (R8 names kept as BackgroundTask kind 6 uses them); OkHttp 4.12 on the class path has no such members.
package q7;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class d {
    /** Runs started. */
    public int g;
    public final Logger b = Logger.getLogger("TaskRunner");
    private final ArrayDeque<a_2> ready = new ArrayDeque<>();

    /** The next task to run, or null. */
    public synchronized a_2 b() {
        return ready.poll();
    }

    /** After a run: a task asking to run again (delay >= 0, completed) is queued again. */
    public static void a(d runner, a_2 task, long delayNanos, boolean completed) {
        if (completed && delayNanos >= 0L) {
            runner.ready.add(task);
        }
    }
}
