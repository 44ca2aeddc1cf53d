package app.core2;

import logging.Logger2;

/** The first job of ChannelHandler's type-0 queue: marks the queue as started. */
public final class StartupJob extends QueuedJob {
    public final ChannelHandler owner;
    public volatile boolean done;

    public StartupJob(ChannelHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldRun() {
        return true;
    }

    @Override
    public void run() {
        done = true;
        Logger2.info("ChannelHandler", "job queue started");
    }
}
