// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RealConnectionPool): runner, time unit, listener and settings, as given.
package app.network;

import java.util.concurrent.TimeUnit;

import app.netconfig.CallConfig;
import app.tasks.TaskScheduler;

public class CallExecutor {
    public final TaskScheduler scheduler;
    public final TimeUnit timeUnit;
    public final ExchangeProvider provider;
    public final CallConfig config;

    public CallExecutor(TaskScheduler scheduler, TimeUnit timeUnit, ExchangeProvider provider, CallConfig config) {
        this.scheduler = scheduler;
        this.timeUnit = timeUnit;
        this.provider = provider;
        this.config = config;
    }
}
