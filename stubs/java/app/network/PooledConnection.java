// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// RealConnection): a connection the pool can hand out.
package app.network;

public class PooledConnection {
}
