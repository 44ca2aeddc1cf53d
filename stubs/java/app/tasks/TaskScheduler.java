// Stand-in for OkHttp 5's TaskRunner (not served: okhttp 4.12's is okhttp3.internal.concurrent): the
// shared runner, here one cached thread pool.
package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
    public static final TaskScheduler shared = new TaskScheduler();
    public final ExecutorService executor = Executors.newCachedThreadPool();
}
