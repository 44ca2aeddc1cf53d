package app.network;

import app.provider.NetworkProvider;

/** Current network class for upload decisions: 0 none, 1 Wi-Fi, 2 mobile or other. */
public final class NetworkState {
    public static final NetworkState instance = new NetworkState();

    public int currentNetwork() {
        int type = NetworkProvider.instance.getMode();
        if (type < 0) {
            return 0;
        }
        return type == android.net.ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
