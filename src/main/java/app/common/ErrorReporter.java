package app.common;

import android.util.Log;

/** Error reports. A Flutter API call that cannot be made is logged with its code, message and details. */
public class ErrorReporter {
    /** Logs message + the throwable's text under the tag. */
    public static void report(Throwable t, StringBuilder message, String tag) {
        message.append(t.getMessage());
        Log.e(tag, message.toString());
    }

    public static void report(String code, String message, String details) {
        Log.e("ErrorReporter", code + ": " + message + (details == null || details.isEmpty() ? "" : " " + details));
    }
}
