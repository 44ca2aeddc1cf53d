// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// ExchangeFinder interface): finds a connection for a call and names its planner.
package app.network;

public interface StepFinder {
    PooledConnection findConnection();

    StepPlanner getPlanner();
}
