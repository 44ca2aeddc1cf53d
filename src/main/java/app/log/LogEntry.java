/*
 * Log record whose prefix is fixed when it is built: the time from the wrapper's date formatter,
 * the wrapper's extra string, the building thread's id and the class name, e.g. "<time> <extra>-12
 * Main/".
 */
package app.log;

import app.location.ServiceWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogEntry {

    public final String prefix;
    public final String tag;
    public final String message;

    public LogEntry(ServiceWrapper sw, String cls, String tag, String message) {
        this.prefix = ((SimpleDateFormat) sw.state).format(new Date()) + " " +
            (String) sw.extra + "-" +
            Thread.currentThread().getId() + " " +
            cls + "/";
        this.tag = tag;
        this.message = message;
    }
}
