package app.support;

import app.core2.Task;
import app.core2.TaskRunner;

/** Hands a task to a TaskRunner when run (e.g. after a delay on the runner's handler). */
public final class DelegatingRunnable implements Runnable {
    public final TaskRunner runner;
    public final Task task;
    public final int kind;
    public final boolean flag;

    public DelegatingRunnable(TaskRunner runner, Task task, int kind, boolean flag) {
        this.runner = runner;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        runner.post(task);
    }
}
