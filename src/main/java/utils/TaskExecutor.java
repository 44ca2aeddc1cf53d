/*
 * Runs submitted tasks on one shared pool of two daemon threads, all named TaskExecutor.
 */
package utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background executor for downloads and uploads. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "TaskExecutor");
        // Daemon threads do not keep the JVM alive at exit.
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
