package app.location.core;

/**
 * The SDK's crash/error reporter that CrashLogger.logError writes through; sink is where its
 * records go (null: records are only logged).
 */
public class CrashReporter {
    public Object sink;
}
