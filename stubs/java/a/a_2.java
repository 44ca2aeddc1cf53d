// Stand-in for OkHttp 5's task logger helpers (log a task event, format a duration).
package a;

import java.util.logging.Level;
import java.util.logging.Logger;

import q7.c_2;

public final class a_2 {
    public static void j(Logger logger, q7.a_2 task, c_2 queue, String message) {
        logger.log(Level.FINE, queue.name + " " + message + ": " + task.a);
    }

    public static String n(long nanos) {
        return (nanos / 1000000L) + " ms";
    }
}
