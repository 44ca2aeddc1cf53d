/*
 * Wraps another ThreadFactory and renames each thread it makes log-pool-N, taking N from the
 * shared counter, so a counter starting at 0 gives log-pool-0, log-pool-1 and so on.
 */
package app.log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class LogThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final AtomicLong counter;

    public LogThreadFactory(ThreadFactory factory, AtomicLong counter) {
        this.delegate = factory;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.delegate.newThread(r);
        thread.setName(String.format("log-pool-%d", Long.valueOf(this.counter.getAndIncrement())));
        return thread;
    }
}
