package app.location.core;

import logging.Logger2;

/**
 * Writes one SDK error record (type 1 = caught error) for a reporter's sink. The record is logged
 * under its tag and method.
 */
public final class ReportWriter {
    private ReportWriter() {
    }

    public static void write(Object sink, Throwable error, int type, String tag, String method) {
        Logger2.error(tag, type + "#" + method, error);
    }
}
