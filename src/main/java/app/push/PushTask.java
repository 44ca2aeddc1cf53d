package app.push;

import app.location.TypedHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The task of the push scheduler (TypedHolder kind 9, target = its single-thread executor): runs,
 * in order, the jobs queued in the holder's list (name) and empties it.
 */
public final class PushTask implements Runnable {
    public final int kind;
    public final TypedHolder holder;

    public PushTask(int kind, TypedHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        List queued = (List) holder.name;
        List jobs;
        synchronized (queued) {
            jobs = new ArrayList(queued);
            queued.clear();
        }
        for (Object job : jobs) {
            if (job instanceof Runnable) {
                ((Runnable) job).run();
            }
        }
    }
}
