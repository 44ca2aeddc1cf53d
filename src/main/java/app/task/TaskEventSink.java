package app.task;

import collection.CollectionCallback;

/**
 * A component started on a looper (attach), plus the store hooks run when its database is opened
 * (flushTask) or upgraded (onUpdate).
 */
public interface TaskEventSink {
    void attach(CollectionCallback context);

    void flushTask();

    void onUpdate();
}
