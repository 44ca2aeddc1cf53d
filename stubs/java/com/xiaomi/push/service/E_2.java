// Stand-in for the Xiaomi push SDK's notification channel helper of one package.
package com.xiaomi.push.service;

import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

public final class E_2 {
    private final Context context;

    private E_2(Context context) {
        this.context = context;
    }

    public static E_2 c(Context context, String packageName) {
        return new E_2(context);
    }

    /** The notification channels of this app (other packages' channels are not readable here). */
    public List f() {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannels();
    }
}
