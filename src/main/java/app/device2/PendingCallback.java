/*
 * One Runnable type carries several deferred actions, and mode picks which one runs. Each branch
 * casts owner, argument and value to the types it needs, so callers must pass objects that match
 * the mode or a ClassCastException follows. Mode 0 answers a push-probe reply at most once. Mode 1
 * invokes a method on the plugin's channel. Modes 2 and 3 forward WebViewClient callbacks to Dart
 * over pigeon message channels. Any other mode emits a push event to a sink.
 */
package app.device2;

import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.channel.ChannelSink;
import app.channel.PushEventArgs;
import app.common.ErrorReporter;
import app.location.TypedHolder;
import app.webview.ReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import pigeon.InstanceManager;
import pigeon.PigeonReply;
import pigeon.ReplyStub;
import pigeon.WebViewClientInstance;
import pigeon.WebViewProxy;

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
        // Example: UmengPlugin.sendEvent builds mode 1 with owner as the plugin, argument as the
        // event name and value as the payload.
        switch (mode) {
            case 0: {
                // The flag is shared by all callbacks for one reply; compareAndSet flips it
                // atomically, so even racing callbacks produce at most one success call.
                AtomicBoolean handled = (AtomicBoolean) owner;
                ReplyHandler channel = (ReplyHandler) argument;
                Object payload = value;
                // Only the first callback is answered; later ones are logged and dropped.
                if (handled.compareAndSet(false, true)) {
                    channel.success(payload);
                } else {
                    Log.w("MainActivity", "Ignored duplicate push probe callback. payload=" + payload);
                }
                return;
            }
            case 1: {
                UmengPlugin plugin = (UmengPlugin) owner;
                String event = (String) argument;
                Object payload = value;
                // A null result callback means any reply or error from Dart is ignored.
                plugin.channel.invokeMethod(event, payload, null);
                return;
            }
            case 2: {
                WebViewClientInstance instance = (WebViewClientInstance) owner;
                WebView view = (WebView) argument;
                ClientCertRequest request = (ClientCertRequest) value;
                WebViewProxy api = instance.api;
                ReplyStub callback = new ReplyStub(2);
                TypedHolder registrar = api.registrar;
                // The call is only forwarded to Dart while the instance is still registered.
                if (!((InstanceManager) registrar.name).containsInstance(instance)) {
                    // When the instance is no longer registered, only an error report is made and
                    // nothing is sent to Dart.
                    ErrorReporter.report("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.target;
                    MessageCodec codec = registrar.getBinding();
                    // Arguments are sent as one list in the order instance, view, request, and a
                    // new channel object is built for each call.
                    new BasicMessageChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                            codec, null).send(CollectionsKt.listOf(new Object[]{instance, view, request}), new PigeonReply(1, callback));
                }
                return;
            }
            case 3: {
                WebViewClientInstance instance = (WebViewClientInstance) owner;
                WebView view = (WebView) argument;
                WebResourceRequest request = (WebResourceRequest) value;
                WebViewProxy api = instance.api;
                ReplyStub callback = new ReplyStub(2);
                TypedHolder registrar = api.registrar;
                // The call is only forwarded to Dart while the instance is still registered.
                if (!((InstanceManager) registrar.name).containsInstance(instance)) {
                    // Same pattern as the client-certificate case; only the channel name, the
                    // request type and the PigeonReply mode differ.
                    ErrorReporter.report("missing-instance-error",
                            "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.target;
                    MessageCodec codec = registrar.getBinding();
                    new BasicMessageChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                            codec, null).send(CollectionsKt.listOf(new Object[]{instance, view, request}), new PigeonReply(2, callback));
                }
                return;
            }
            default: {
                // Any mode outside 0 to 3 ends here and emits the event name with its string
                // payload to the sink.
                ChannelSink sink = (ChannelSink) owner;
                String event = (String) argument;
                String payload = (String) value;
                sink.emit(new PushEventArgs(event, payload, null));
                return;
            }
        }
    }
}
