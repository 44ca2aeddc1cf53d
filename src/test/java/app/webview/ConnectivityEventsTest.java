/*
 * Feeds CONNECTIVITY_ACTION broadcasts to a connectivity receiver that has a listening event sink,
 * and records what the sink receives. Each broadcast sends a list of the current network type
 * names, which is "none" when there is no active network. After onCancel the receiver sends
 * nothing more. The main looper has to be idled after each broadcast because delivery happens
 * there.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import dev.fluttercommunity.plus.connectivity.Connectivity;
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Connectivity: a CONNECTIVITY_CHANGE broadcast sends the network types to the listening sink (DispatchTask kind 3). */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityEventsTest {
    @Test
    public void connectivityBroadcastSendsNetworkTypes() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given Wi-Fi transport and internet capability, so the first event
        // should name only "wifi".
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);

        List<Object> events = new ArrayList<>();
        ConnectivityBroadcastReceiver receiver = new ConnectivityBroadcastReceiver(app, new Connectivity(manager));
        // The sink appends success events and error codes to the same list, so an error would show
        // up as a stray code string and break the equality checks.
        receiver.onListen(null, new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) { events.add(code); }
            public void endOfStream() {}
        });

        // Good: on Wi-Fi with internet.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Each event is itself a list of type names, so one Wi-Fi network gives a list holding one
        // list.
        assertEquals(Arrays.asList(Arrays.asList("wifi")), events);

        // Bad: no active network any more.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("none"), events.get(1));

        // After cancel nothing more is sent.
        receiver.onCancel(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2 because onCancel stops the receiver from sending to the sink.
        assertEquals(2, events.size());
    }
}
