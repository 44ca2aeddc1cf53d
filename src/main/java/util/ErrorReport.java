package util;

import android.content.Context;

import java.util.ArrayList;

import logging.Logger2;

/**
 * Location SDK event and error records: each report is logged and kept in records as
 * {code, detail, wall time}, at most MAX_RECORDS (oldest dropped first).
 */
public final class ErrorReport {
    public static final int MAX_RECORDS = 100;
    public static final ArrayList<Object[]> records = new ArrayList<>();

    private ErrorReport() {
    }

    public static void report(int code, String detail) {
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) {
                records.remove(0);
            }
            records.add(new Object[]{code, detail, System.currentTimeMillis()});
        }
        Logger2.info("ErrorReport", code + (detail != null ? ":" + detail : ""));
    }

    public static void reportEvent(int code, String detail) {
        report(code, detail);
    }

    /** A fix whose time was replaced by the wall clock. */
    public static void reportTimeCorrection(long fixTime, long now) {
        report(2153, fixTime + "#" + now);
    }

    /** Time from start to the first valid fix, with whether it lies in the offset region. */
    public static void reportLocUseTime(Context context, long elapsed, boolean inRegion, String type) {
        report(2154, type + "#" + elapsed + "#" + (inRegion ? 1 : 0));
    }

    /** Key-check failures answered by a location server, waiting to be reported. */
    public static final ArrayList pendingReports = new ArrayList();
}
