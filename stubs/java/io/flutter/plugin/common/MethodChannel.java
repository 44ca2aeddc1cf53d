// Stand-in for the Flutter embedding: a named method channel on a binary messenger.
package io.flutter.plugin.common;

import android.util.Log;

import app.core2.StorageConfig;
import app.webview.ReplyHandler;

import java.nio.ByteBuffer;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, JSONMethodCodec.INSTANCE);
    }

    /**
     * The taskQueue is ignored in this stub, unlike Flutter, which runs the handler on that queue.
     */
    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this(messenger, name, codec);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            // Failures other than FlutterException, such as a malformed envelope, throw out of
            // here, where Flutter logs them.
            try {
                callback.success(codec.decodeEnvelope(reply));
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                // The app's handlers cast their result to ReplyHandler: its default kind answers an
                // incoming call (target holds this channel, callback the binary reply).
                handler.onMethodCall(call, new ReplyHandler(2, new StorageConfig(this), reply));
            } catch (Exception e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }

    public interface MethodCallHandler {
        /**
         * Declared to throw Exception in this stub, unlike Flutter's onMethodCall, which throws no
         * checked exceptions.
         */
        void onMethodCall(MethodCall call, Result result) throws Exception;
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
