/*
 * Implements MethodChannel.Result in three ways, chosen by kind. Kind 0 reposts each call to the
 * main looper and passes it on to a wrapped ReplyHandler, kind 1 handles the outcome of a
 * RestorationChannel send, and any other kind encodes the outcome with the channel's codec and
 * replies over a BinaryReply. The kind-0 paths finish in DeferredCall, WebViewCallbackTask kind 0
 * and DispatchTask kind 0.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core2.StorageConfig;
import app.location.network.DeferredCall;

import java.util.Objects;

import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

public final class ReplyHandler implements Result {
    public final int kind;
    public final Object callback;
    public final Object target;

    /**
     * The parameter order is kind, target, callback, which differs from the field order.
     */
    public ReplyHandler(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    // Forwards results to the wrapped handler on the main thread.
    public ReplyHandler(ReplyHandler replyHandler) {
        this.kind = 0;
        this.target = new Handler(Looper.getMainLooper());
        this.callback = replyHandler;
    }

    private final void noOp() {}

    @Override
    public final void success(Object obj) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(new DeferredCall(1, this, obj));
                break;
            case 1:
                ((RestorationChannel) this.target).pendingData = (byte[]) this.callback;
                break;
            default:
                ((BinaryReply) this.callback).reply(
                        ((MethodChannel) ((StorageConfig) this.target).channel).codec.encodeSuccessEnvelope(obj));
                break;
        }
    }

    @Override
    public final void error(String str, String message, Object obj) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(new WebViewCallbackTask(this, str, message, obj, 0));
                break;
            case 1:
                Log.e("RestorationChannel", "Error " + str + " while sending restoration data to framework: " + message);
                break;
            default:
                ((BinaryReply) this.callback).reply(
                        ((MethodChannel) ((StorageConfig) this.target).channel).codec.encodeErrorEnvelope(str, message, obj));
                break;
        }
    }

    @Override
    public final void notImplemented() {
        switch (this.kind) {
            case 0:
                ReplyHandler replyHandler = (ReplyHandler) this.callback;
                Objects.requireNonNull(replyHandler);
                ((Handler) this.target).post(new DispatchTask(0, replyHandler));
                break;
            case 1:
                break;
            default:
                ((BinaryReply) this.callback).reply(null);
                break;
        }
    }
}
