package app.tasks;

import app.location.TypedHolder;

/**
 * The task of a TypedHolder kind 4: runs the holder's target (a Runnable, when set) while holding
 * the holder's state object as its lock.
 */
public final class HolderTask implements Runnable {
    public final int kind;
    public final TypedHolder holder;

    public HolderTask(int kind, TypedHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        synchronized (holder.state) {
            if (holder.target instanceof Runnable) {
                ((Runnable) holder.target).run();
            }
        }
    }
}
