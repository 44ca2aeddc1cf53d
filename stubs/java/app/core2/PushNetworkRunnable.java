// Stand-in for the Xiaomi MiPush network-state job (not served here): the service, the time, Wi-Fi
// or not, and the reason (0 packet, 2 ping). The connection logic lives in the SDK.
package app.core2;

import android.content.Context;

public class PushNetworkRunnable implements Runnable {
    public final Context service;
    public final long time;
    public final boolean wifi;
    public final int reason;

    public PushNetworkRunnable(Context service, long time, boolean wifi, int reason) {
        this.service = service;
        this.time = time;
        this.wifi = wifi;
        this.reason = reason;
    }

    @Override
    public void run() {
    }
}
