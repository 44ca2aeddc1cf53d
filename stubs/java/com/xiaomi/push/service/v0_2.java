// Stand-in for the Xiaomi push SDK's stats uploader and id helpers; with no push service it only logs.
package com.xiaomi.push.service;

import android.content.Context;
import android.util.Log;

import app.core2.StatsEvent;

public final class v0_2 {
    /** Sends the stats event to the push service. */
    public static void f(Context context, StatsEvent event) {
        Log.i("PushStats", "no push service, dropped " + event.category + "/" + event.name);
    }

    /** A new message id. */
    public static String c() {
        return f0_2.a();
    }

    /** The push client's uuid; none without registration. */
    public static String d(Context context) {
        return "";
    }
}
