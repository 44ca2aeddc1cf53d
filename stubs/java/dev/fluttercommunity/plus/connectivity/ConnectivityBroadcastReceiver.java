// Stand-in for connectivity_plus (a Flutter plugin whose Android code is not served here): the
// connectivity it watches and the event sink it reports to. While a stream listens, each
// connectivity broadcast posts DispatchTask kind 3 (the network types to the sink) on the main thread.
package dev.fluttercommunity.plus.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import app.webview.DispatchTask;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver implements EventChannel.StreamHandler {
    public final Connectivity connectivity;
    public EventChannel.EventSink events;
    public Context context;

    public ConnectivityBroadcastReceiver(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    public ConnectivityBroadcastReceiver(Context context, Connectivity connectivity) {
        this(connectivity);
        this.context = context;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onCancel(Object arguments) {
        context.unregisterReceiver(this);
        events = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (events != null) {
            new Handler(Looper.getMainLooper()).post(new DispatchTask(3, this));
        }
    }
}
