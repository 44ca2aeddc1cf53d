// Stand-in for the Meizu push SDK's alarm task: runs task once when its alarm ("alarm.util",
// delivered to EventReceiver kind 3) fires; cancel() drops it before that.
package app.support;

public class AlarmTask {
    public Object keyword;
    /** The Runnable to run when the alarm fires. */
    public Object task;
    public volatile boolean fired;
    public volatile boolean cancelled;

    /** Marks the alarm done; a fired alarm is not rescheduled. */
    public void finish() {
        fired = true;
    }

    public void cancel() {
        cancelled = true;
    }
}
