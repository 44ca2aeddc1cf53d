package app.core2;

/** A job in ChannelHandler's type-0 queue: it runs once shouldRun allows it. */
public abstract class QueuedJob implements Runnable {
    public abstract boolean shouldRun();
}
