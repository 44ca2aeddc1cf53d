package app.location.core;

/**
 * A job run on an executor thread. run() does the job's work through execute(); a subclass
 * overrides one of the two (AuthTask run, ReportTask execute).
 */
public abstract class BaseTask implements Runnable {
    @Override
    public void run() {
        execute();
    }

    public void execute() {
        run();
    }
}
