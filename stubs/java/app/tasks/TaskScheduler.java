// Stand-in for OkHttp 5's TaskRunner (not served: okhttp 4.12's is okhttp3.internal.concurrent): the
// shared runner, here one cached thread pool.
package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
    public static final TaskScheduler shared = new TaskScheduler();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskScheduler getInstance() {
        return shared;
    }

    /** Starts a ScheduledTask on the looper: its handler's messages go to task.handleMessage. Null is ignored. */
    public void schedule(final app.upload.ScheduledTask task, collection.CollectionCallback looper) {
        if (task == null || looper == null) {
            return;
        }
        task.stopped = false;
        task.handler = new app.push.ByteString(looper.looper, msg -> task.handleMessage(msg.what));
        task.handler.post(app.upload.ScheduledTask.MSG_START);
    }

    /** Stops a task started by schedule; null is ignored. */
    public void unschedule(app.upload.ScheduledTask task) {
        if (task == null || task.handler == null) {
            return;
        }
        task.stopped = true;
        task.handler.post(app.upload.ScheduledTask.MSG_STOP);
    }
}
