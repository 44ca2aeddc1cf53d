package app.location.report;

/**
 * Switches of the location SDK's reporting, set from its cloud config.
 */
public final class ReportConfig {
    public static volatile boolean reportEnabled = true;
    public static volatile boolean timeCheckEnabled = true;
    /** Largest accepted difference (ms) between a fix time and the wall clock. */
    public static volatile long timeTolerance = 300000L;

    private ReportConfig() {
    }

    public static boolean isTimeCheckEnabled() {
        return timeCheckEnabled;
    }
}
