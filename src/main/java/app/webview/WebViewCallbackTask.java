/*
 * Stores four values and a kind so that work can be posted as a Runnable and run later, mostly on
 * the main thread. Kind 0 finishes ReplyHandler's main-thread error forwarding, and kinds 1 and 2
 * hand a value to MainActivity.deliverResult. Kinds 3, 4 and 5, and any other kind, forward one
 * WebViewClient event to Dart over a pigeon BasicMessageChannel. Each forwarding branch first
 * checks that the client instance is registered in the InstanceManager, and reports a
 * missing-instance error instead of sending when it is not. Slot use differs by kind, so the
 * constructor argument order matters.
 */
package app.webview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.device2.OaidManager;
import app.check.NullChecks;
import app.common.ErrorReporter;


import com.ninepoch.gdjg.MainActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.collections.ArraysKt;

import pigeon.InstanceManager;
import pigeon.PigeonReply;
import pigeon.ReplyStub;
import pigeon.WebViewClientInstance;
import pigeon.WebViewProxy;

import app.location.TypedHolder;

public final class WebViewCallbackTask implements Runnable {
    /**
     * Chooses the branch in run; 0 to 5 are named cases, and any other value forwards
     * onReceivedHttpError.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments come in the order second, first, third, fourth, then kind; ReplyHandler's kind-0
     * error path passes itself as second and the error code as first.
     */
    public WebViewCallbackTask(Object second, Object first, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Always kind 1. The string goes to first, the flag to second, the map to third and the
     * handler to fourth, matching how run case 1 reads them back.
     */
    public WebViewCallbackTask(ReplyHandler replyHandler, String str, LinkedHashMap linkedHashMap, AtomicBoolean atomicBoolean) {
        this.kind = 1;
        this.first = str;
        this.second = atomicBoolean;
        this.third = linkedHashMap;
        this.fourth = replyHandler;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object firstValue = this.first;
        Object secondValue = this.second;
        switch (kind) {
            case 0: {
                ReplyHandler outerHandler = (ReplyHandler) secondValue;
                String errorCode = (String) firstValue;
                String errorMessage = (String) thirdValue;
                // The outer handler is the kind-0 wrapper, and its callback is the handler that
                // was wrapped; calling error here, on the main thread, completes the forwarding.
                ReplyHandler innerHandler = (ReplyHandler) outerHandler.callback;
                innerHandler.error(errorCode, errorMessage, fourthValue);
                return;
            }
            case 1:
                // Passes the slots to deliverResult in its parameter order, which is not the slot
                // order.
                MainActivity.deliverResult((ReplyHandler) fourthValue, (String) firstValue,
                        (LinkedHashMap) thirdValue, (AtomicBoolean) secondValue);
                return;
            case 2: {
                Context context = (MainActivity) secondValue;
                AtomicBoolean atomicBoolean = (AtomicBoolean) firstValue;
                LinkedHashMap linkedHashMap = (LinkedHashMap) thirdValue;
                ReplyHandler replyHandler = (ReplyHandler) fourthValue;
                int state = MainActivity.pendingState;
                OaidManager oaidManager = OaidManager.INSTANCE;
                // OaidManager receives the application context rather than the activity.
                Context applicationContext = context.getApplicationContext();
                NullChecks.checkExpressionValue(applicationContext, "getApplicationContext(...)");
                // The OAID is fetched on whatever thread runs this task and delivered with the
                // same map, flag and handler pattern as kind 1.
                MainActivity.deliverResult(replyHandler, OaidManager.getOaid(applicationContext), linkedHashMap, atomicBoolean);
                return;
            }
            case 3: {
                WebViewClientInstance webViewClientInstance = (WebViewClientInstance) secondValue;
                WebView webView = (WebView) firstValue;
                Message message = (Message) thirdValue;
                Message resendMessage = (Message) fourthValue;
                WebViewProxy webViewProxy = webViewClientInstance.api;
                ReplyStub replyStub = new ReplyStub(2);
                // This and the later getClass call only dereference webViewProxy and typedHolder,
                // so either being null throws NullPointerException.
                webViewProxy.getClass();
                NullChecks.checkParameter(webView, "viewArg");
                NullChecks.checkParameter(message, "dontResendArg");
                NullChecks.checkParameter(resendMessage, "resendArg");
                TypedHolder typedHolder = webViewProxy.registrar;
                typedHolder.getClass();
                // A client instance the InstanceManager does not hold is reported through
                // ErrorReporter, and the callback is dropped without sending anything.
                boolean registered = ((InstanceManager) typedHolder.name).containsInstance(webViewClientInstance);
                if (!registered) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger messenger = (BinaryMessenger) typedHolder.target;
                MessageCodec channelCodec = typedHolder.getBinding();
                // The messenger and codec both come from the registrar, so every event is sent
                // through the same binding.
                BasicMessageChannel pigeonChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", channelCodec, null);
                Object[] args = new Object[4];
                args[0] = webViewClientInstance;
                args[1] = webView;
                args[2] = message;
                args[3] = resendMessage;
                // The arguments go out as a four-element list in fixed order: client instance,
                // view, then the two messages. The reply is routed through PigeonReply kind 7
                // wrapping a ReplyStub of kind 2.
                pigeonChannel.send(ArraysKt.asList(args), new PigeonReply(7, replyStub));
                return;
            }
            case 4: {
                WebViewClientInstance webViewClientInstance = (WebViewClientInstance) secondValue;
                WebView webView = (WebView) firstValue;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) thirdValue;
                SslError sslError = (SslError) fourthValue;
                WebViewProxy webViewProxy = webViewClientInstance.api;
                ReplyStub replyStub = new ReplyStub(2);
                webViewProxy.getClass();
                NullChecks.checkParameter(webView, "viewArg");
                NullChecks.checkParameter(sslErrorHandler, "handlerArg");
                NullChecks.checkParameter(sslError, "errorArg");
                TypedHolder typedHolder = webViewProxy.registrar;
                typedHolder.getClass();
                // Same registration check as onFormResubmission, so an unregistered client sends
                // nothing here either.
                boolean registered = ((InstanceManager) typedHolder.name).containsInstance(webViewClientInstance);
                if (!registered) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger messenger = (BinaryMessenger) typedHolder.target;
                MessageCodec channelCodec = typedHolder.getBinding();
                BasicMessageChannel pigeonChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", channelCodec, null);
                Object[] args = new Object[4];
                args[0] = webViewClientInstance;
                args[1] = webView;
                args[2] = sslErrorHandler;
                args[3] = sslError;
                // Here the list carries the SslErrorHandler and SslError after the view, and
                // PigeonReply kind 8 takes the reply.
                pigeonChannel.send(ArraysKt.asList(args), new PigeonReply(8, replyStub));
                return;
            }
            case 5: {
                WebViewClientInstance webViewClientInstance = (WebViewClientInstance) secondValue;
                WebView webView = (WebView) firstValue;
                WebResourceRequest webResourceRequest = (WebResourceRequest) thirdValue;
                WebResourceError webResourceError = (WebResourceError) fourthValue;
                WebViewProxy webViewProxy = webViewClientInstance.api;
                ReplyStub replyStub = new ReplyStub(2);
                webViewProxy.getClass();
                NullChecks.checkParameter(webView, "webViewArg");
                NullChecks.checkParameter(webResourceRequest, "requestArg");
                NullChecks.checkParameter(webResourceError, "errorArg");
                TypedHolder typedHolder = webViewProxy.registrar;
                typedHolder.getClass();
                // Same registration check; an unknown client is reported and the event is dropped.
                boolean registered = ((InstanceManager) typedHolder.name).containsInstance(webViewClientInstance);
                if (!registered) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger messenger = (BinaryMessenger) typedHolder.target;
                MessageCodec channelCodec = typedHolder.getBinding();
                BasicMessageChannel pigeonChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", channelCodec, null);
                Object[] args = new Object[4];
                args[0] = webViewClientInstance;
                args[1] = webView;
                args[2] = webResourceRequest;
                args[3] = webResourceError;
                // The request and resource error follow the view in the list, and PigeonReply kind
                // 4 takes the reply.
                pigeonChannel.send(ArraysKt.asList(args), new PigeonReply(4, replyStub));
                return;
            }
            default: {
                WebViewClientInstance webViewClientInstance = (WebViewClientInstance) secondValue;
                WebView webView = (WebView) firstValue;
                WebResourceRequest webResourceRequest = (WebResourceRequest) thirdValue;
                WebResourceResponse webResourceResponse = (WebResourceResponse) fourthValue;
                // Same flow; here the fourth argument is the HTTP response and the reply goes
                // through PigeonReply kind 27.
                WebViewProxy webViewProxy = webViewClientInstance.api;
                ReplyStub replyStub = new ReplyStub(2);
                webViewProxy.getClass();
                NullChecks.checkParameter(webView, "webViewArg");
                NullChecks.checkParameter(webResourceRequest, "requestArg");
                NullChecks.checkParameter(webResourceResponse, "responseArg");
                TypedHolder typedHolder = webViewProxy.registrar;
                typedHolder.getClass();
                // Unregistered clients are reported here in the same way as for the other events.
                boolean registered = ((InstanceManager) typedHolder.name).containsInstance(webViewClientInstance);
                if (!registered) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger messenger = (BinaryMessenger) typedHolder.target;
                MessageCodec channelCodec = typedHolder.getBinding();
                BasicMessageChannel pigeonChannel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", channelCodec, null);
                Object[] args = new Object[4];
                args[0] = webViewClientInstance;
                args[1] = webView;
                args[2] = webResourceRequest;
                args[3] = webResourceResponse;
                pigeonChannel.send(ArraysKt.asList(args), new PigeonReply(27, replyStub));
                return;
            }
        }
    }
}
