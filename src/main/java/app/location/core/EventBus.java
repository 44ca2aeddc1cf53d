package app.location.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The network client's executor: up to four threads from the given factory. */
public final class EventBus extends ThreadPoolExecutor {
    public EventBus(ThreadFactory threadFactory) {
        super(0, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    }
}
