/*
 * Maps a network's capabilities to the type names the connectivity channel sends: "none" without
 * internet access, otherwise one name per matching transport, or "other" when none match.
 */
package app.core2;

import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The connectivity types that the connectivity channel reports for a network. */
public final class NetworkTypes {
    public static List<String> describe(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        // A null capabilities object, or one lacking the internet capability, gives just ["none"],
        // whatever transports it reports.
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        // The checks are independent, so a VPN running over Wi-Fi gives ["wifi", "vpn"], in this
        // order.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            types.add("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            types.add("ethernet");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            types.add("vpn");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            types.add("mobile");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            types.add("bluetooth");
        }
        if (types.isEmpty()) {
            types.add("other");
        }
        return types;
    }
}
