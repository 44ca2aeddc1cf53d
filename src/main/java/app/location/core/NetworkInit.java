package app.location.core;

import android.content.Context;

/** One-time set-up of the network layer: keeps the application context. */
public final class NetworkInit {
    public static final NetworkInit instance = new NetworkInit();
    public volatile Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
