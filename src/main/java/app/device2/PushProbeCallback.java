/*
 * Kotlin Function1 callback that takes a string payload and posts a WebViewCallbackTask to the
 * main looper with the reply handler, payload, params and the shared handled flag; it always
 * returns Unit.
 */
package app.device2;

import android.os.Handler;
import android.os.Looper;

import app.webview.ReplyHandler;
import app.webview.WebViewCallbackTask;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the received value over to the main thread. */
public final class PushProbeCallback implements Function1 {
    public final AtomicBoolean handled;
    public final ReplyHandler channel;
    public final LinkedHashMap params;

    public PushProbeCallback(AtomicBoolean handled, LinkedHashMap params, ReplyHandler channel) {
        this.handled = handled;
        this.params = params;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object o) {
        // A payload that is not a String makes this cast throw ClassCastException; a new
        // main-looper Handler is created on each call.
        String payload = (String) o;
        new Handler(Looper.getMainLooper())
                .post(new WebViewCallbackTask(channel, payload, params, handled));
        return Unit.INSTANCE;
    }
}
