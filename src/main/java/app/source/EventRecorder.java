package app.source;

import java.util.ArrayList;

import app.data.DataSink;
import app.task.TaskEvent;

/** Buffers task events and hands them to its sink on flush; with no sink a flush drops them. */
public class EventRecorder {
    public final ArrayList<TaskEvent> events = new ArrayList<>();
    public DataSink sink;

    public synchronized void record(TaskEvent event) {
        events.add(event);
    }

    public synchronized void flush() {
        if (events.isEmpty()) {
            return;
        }
        ArrayList<TaskEvent> batch = new ArrayList<>(events);
        events.clear();
        if (sink != null) {
            sink.saveItems(batch);
        }
    }
}
