// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RoutePlanner): the planner of connection attempts a call makes.
package app.network;

public interface StepPlanner {
}
