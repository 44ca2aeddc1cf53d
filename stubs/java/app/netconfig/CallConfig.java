// Stand-in for OkHttp 5's connection-pool settings (not served here): the runner, four limits, two
// flags and the listener callback, as given.
package app.netconfig;

import app.core2.FlowCallback;
import app.tasks.TaskScheduler;

public class CallConfig {
    public final TaskScheduler scheduler;
    public final int[] limits;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final FlowCallback callback;

    public CallConfig(TaskScheduler scheduler, int first, int second, int third, int fourth, boolean firstFlag, boolean secondFlag, FlowCallback callback) {
        this.scheduler = scheduler;
        this.limits = new int[]{first, second, third, fourth};
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
    }
}
