package app.core2;

/** The outcome of a task, handed to a ResultListener. */
public class TaskResult {
    public int code;
    public Object value;
}
