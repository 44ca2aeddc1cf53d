// Stand-in for anet.channel.util.ALog, the Alibaba anet network library's logger (shipped inside the Umeng push SDK).
package anet.channel.util;

import android.util.Log;

public final class ALog {

    private ALog() {
    }

    public static void e(String tag, String msg, String seq, Throwable e, Object... params) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void w(String tag, String msg, String seq, Throwable e, Object... params) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void i(String tag, String msg, String seq, Object... params) {
        Log.i(tag, String.valueOf(msg));
    }
}
