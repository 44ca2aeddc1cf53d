package app.location.core;

import android.content.Context;

import util.ErrorReport;

/** Records a key-check failure that a location server answered, for the error report. */
public final class AuthErrorReporter {
    private AuthErrorReporter() {}

    public static void report(Context context, String path, String info, String requestId, String extra, String infocode) {
        synchronized (ErrorReport.pendingReports) {
            ErrorReport.pendingReports.add(new String[] {path, info, requestId, extra, infocode});
        }
    }
}
