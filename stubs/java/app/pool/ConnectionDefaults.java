// Stand-in for an OkHttp 5 internal default object (not in okhttp 4.12): the connection settings a
// TypedHolder kind 12 starts with (state slot). No member is read.
package app.pool;

public final class ConnectionDefaults {
    public static final ConnectionDefaults INSTANCE = new ConnectionDefaults();
}
