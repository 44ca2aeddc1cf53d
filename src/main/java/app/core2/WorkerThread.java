package app.core2;

import java.util.concurrent.LinkedBlockingQueue;

/** The TaskRunner's worker: runs queued tasks one at a time, in order. */
public final class WorkerThread extends Thread {
    public final TaskRunner runner;
    public final LinkedBlockingQueue<Task> queue = new LinkedBlockingQueue<>();

    public WorkerThread(TaskRunner runner) {
        super("TaskRunner");
        this.runner = runner;
        setPriority(Math.max(MIN_PRIORITY, Math.min(MAX_PRIORITY, runner.priority == 0 ? NORM_PRIORITY : runner.priority)));
    }

    @Override
    public void run() {
        runner.running = true;
        try {
            while (true) {
                Task task = queue.take();
                try {
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            // Cancelled tasks still waiting in the queue are told so.
            for (Task task : queue) {
                task.onCancel();
            }
            queue.clear();
        } finally {
            runner.running = false;
        }
    }
}
