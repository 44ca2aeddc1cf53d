// Stand-in for the Xiaomi push SDK's logger: writes to android.util.Log.
package app.pushlog;

import android.util.Log;

public final class PushLog {
    private PushLog() {
    }

    public static void log(String msg) {
        Log.d("XiaomiPush", String.valueOf(msg));
    }
}
