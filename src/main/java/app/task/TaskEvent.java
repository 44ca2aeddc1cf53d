package app.task;

/** One recorded event: its name, time and data. */
public class TaskEvent {
    public final String name;
    public final long time;
    public final Object data;

    public TaskEvent(String name, long time, Object data) {
        this.name = name;
        this.time = time;
        this.data = data;
    }
}
