// Stand-in for connectivity_plus (a Flutter plugin whose Android code is not served here): the
// connectivity it watches and the event sink it reports to.
package dev.fluttercommunity.plus.connectivity;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    public final Connectivity connectivity;
    public EventChannel.EventSink events;

    public ConnectivityBroadcastReceiver(Connectivity connectivity) {
        this.connectivity = connectivity;
    }
}
