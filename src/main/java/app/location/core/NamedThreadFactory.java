/*
 * Names each new thread from the pattern and a shared counter, so threads are numbered 1, 2, 3 in
 * the order they are created.
 */
package app.location.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names each thread from a pattern such as "pool-%d". */
public final class NamedThreadFactory implements ThreadFactory {
    private final String namePattern;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String namePattern) {
        this.namePattern = namePattern;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet is atomic, so threads created at the same time never get the same
        // number.
        return new Thread(r, String.format(namePattern, count.incrementAndGet()));
    }
}
