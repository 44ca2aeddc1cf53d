/*
 * Pairs an ApsRuntime entry with a long timestamp; both fields are public and mutable.
 */
package app.location.core;

public final class TimedEntry {
    public ApsRuntime entry;
    public long timestamp;
}
