// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RoutePlanner.ConnectResult): a next step to try first, or the failure of this attempt.
package app.network;

public class StepResult {
    public ExchangeStep next;
    public Throwable error;
}
