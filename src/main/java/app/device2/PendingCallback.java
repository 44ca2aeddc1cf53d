package app.device2;

import J6.O_2;
import J6.Q_2;
import J6.d0;
import J6.p_2;

import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.channel.ChannelSink;
import app.channel.PushEventArgs;
import app.webview.ReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One Runnable covering several unrelated tasks, chosen by mode. owner, argument and value are
 * cast differently per mode, so a caller must pass the types that mode expects or run() throws
 * ClassCastException.
 */
public final class PendingCallback implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object argument;
    public final Object value;

    public PendingCallback(Object owner, Object argument, Object value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public final void run() {
        // Mode 0 answers a push probe, 1 invokes a Flutter method, 2 and 3 forward WebView client
        // calls to Dart, and any other mode emits a push event.
        switch (mode) {
            case 0: {
                // Every callback for one probe must share this same flag object; a separate flag
                // per callback would let each of them reply.
                AtomicBoolean handled = (AtomicBoolean) owner;
                ReplyHandler channel = (ReplyHandler) argument;
                Object payload = value;
                // Only the first callback is answered; later ones are logged and dropped.
                if (handled.compareAndSet(false, true)) {
                    channel.reply(payload);
                } else {
                    Log.w("MainActivity", "Ignored duplicate push probe callback. payload=" + payload);
                }
                return;
            }
            case 1: {
                UmengPlugin plugin = (UmengPlugin) owner;
                String event = (String) argument;
                Object payload = value;
                // The result callback is null, so Dart's reply or error is never observed here.
                plugin.channel.invokeMethod(event, payload, null);
                return;
            }
            case 2: {
                d0 instance = (d0) owner;
                WebView view = (WebView) argument;
                ClientCertRequest request = (ClientCertRequest) value;
                Q_2 api = instance.a;
                p_2 callback = new p_2(2);
                A1.b_2 registrar = api.a;
                // The call is only forwarded to Dart while the instance is still registered.
                if (!((J6.c_2) registrar.c).d(instance)) {
                    A3.b_2.u("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.b;
                    MessageCodec codec = registrar.g();
                    // The channel name must match the Dart side exactly, or the message reaches no
                    // handler.
                    new BasicMessageChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                            codec, null).send(M6.j_2.D(new Object[]{instance, view, request}), new O_2(1, callback));
                }
                return;
            }
            case 3: {
                d0 instance = (d0) owner;
                WebView view = (WebView) argument;
                WebResourceRequest request = (WebResourceRequest) value;
                Q_2 api = instance.a;
                p_2 callback = new p_2(2);
                A1.b_2 registrar = api.a;
                // The call is only forwarded to Dart while the instance is still registered.
                if (!((J6.c_2) registrar.c).d(instance)) {
                    A3.b_2.u("missing-instance-error",
                            "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.b;
                    MessageCodec codec = registrar.g();
                    new BasicMessageChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                            codec, null).send(M6.j_2.D(new Object[]{instance, view, request}), new O_2(2, callback));
                }
                return;
            }
            default: {
                // Any mode other than 0 to 3 lands here, so an unknown mode fails the cast unless
                // owner is a ChannelSink.
                ChannelSink sink = (ChannelSink) owner;
                String event = (String) argument;
                String payload = (String) value;
                sink.emit(new PushEventArgs(event, payload, null));
                return;
            }
        }
    }
}
