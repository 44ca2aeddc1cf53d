// Stand-in for the Xiaomi push SDK's job scheduler: runs jobs on one background thread.
package app.core2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static TaskScheduler instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized TaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /** Runs the job after delaySeconds. */
    public void schedule(Runnable job, int delaySeconds) {
        executor.schedule(job, delaySeconds, TimeUnit.SECONDS);
    }
}
