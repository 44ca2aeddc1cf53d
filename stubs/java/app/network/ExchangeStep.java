// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RoutePlanner.Plan): one connection attempt: ready, connect, fall back, finish.
package app.network;

import java.io.IOException;

public class ExchangeStep {
    public boolean isReady() {
        return false;
    }

    public StepResult tryStep() throws IOException {
        throw new IOException("no route");
    }

    public StepResult fallback() {
        return new StepResult();
    }

    public PooledConnection finish() throws IOException {
        throw new IOException("not connected");
    }
}
