package logging;

import android.util.Log;

/**
 * The engine's static logger: most callers import it from here. (app.log.Logger2 is a different,
 * instance logging contract.) Each call goes to android.util.Log under the caller's tag.
 */
public final class Logger2 {
    public static volatile boolean enabled = true;

    private Logger2() {
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    /** Same as error(tag, t). */
    public static void exception(String tag, Throwable t) {
        error(tag, t);
    }

    /** Same as error(tag, msg, t). */
    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    /** Optional extra sink for messages that callers route to it; null when none is set. */
    public static volatile Listener listener;

    public interface Listener {
        void log(String tag, String msg);
    }

    /** Same as error(tag, t). */
    public static void logThrowable(String tag, Throwable t) {
        error(tag, t);
    }

    /** Same as debug(tag, msg). */
    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    /** Same as info(tag, msg). */
    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    /** Same as warn(tag, msg). */
    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    /** Same as error(tag, msg). */
    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /** Same as warn(tag, msg). */
    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    /** The throwable with its stack trace, as text for a log line. */
    public static String describe(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
