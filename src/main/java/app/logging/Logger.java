package app.logging;

import logging.Logger2;

/** The GNSS algorithm code's logger; every call goes to the engine's static logger (Logger2). */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    /** A state change worth keeping in the log (SdkFacade's "osd" provider switch). */
    public static void record(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        Logger2.error(tag, t);
    }
}
