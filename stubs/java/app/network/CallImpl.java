// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RealRoutePlanner with its call): cancel state, the deferred attempts and the retry check.
package app.network;

import java.util.ArrayDeque;

public class CallImpl implements StepPlanner {
    public static class Transmitter {
        public volatile boolean canceled;

        public boolean isCanceled() {
            return canceled;
        }
    }

    public final Transmitter transmitter = new Transmitter();
    public final ArrayDeque<ExchangeStep> pending = new ArrayDeque<>();

    /** A deferred attempt first, else a new one. */
    public ExchangeStep nextStep() {
        ExchangeStep step = pending.pollFirst();
        return step != null ? step : new ExchangeStep();
    }

    /** Whether another attempt may follow (only deferred ones here). */
    public boolean retry(Object failedConnection) {
        return !pending.isEmpty();
    }
}
