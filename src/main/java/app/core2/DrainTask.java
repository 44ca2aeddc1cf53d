package app.core2;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Runs the jobs at the head of a type-0 ChannelHandler queue while they may run. */
public final class DrainTask extends Task {
    public final ChannelHandler owner;

    public DrainTask(ChannelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) owner.data;
        for (QueuedJob job = (QueuedJob) queue.peek(); job != null && job.shouldRun(); job = (QueuedJob) queue.peek()) {
            queue.poll();
            job.run();
        }
    }
}
