package channel;

import app.push.PushUtils;

/** The push tracker's log: info lines go to PushUtils.logInfo (level 3). */
public final class TrackerLog {
    public static void logException(String tag, String message) {
        PushUtils.logInfo(tag, message);
    }
}
