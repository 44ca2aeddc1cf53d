// Stand-in for an OkHttp 5 internal default object (not in okhttp 4.12): the pool settings a
// TypedHolder kind 12 starts with (tag slot). No member is read.
package app.pool;

public final class PoolDefaults {
    public static final PoolDefaults INSTANCE = new PoolDefaults();
}
