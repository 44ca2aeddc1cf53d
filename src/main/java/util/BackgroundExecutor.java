package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for engine network work (cloud config fetch). */
public final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "alocbg"));

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
