package io.flutter.embedding.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** Test helper: the Dart side of an engine. Records what the app sends and makes Dart's calls. */
public final class FakeDart implements DartExecutor.DartSide {
    public static final Object NOT_IMPLEMENTED = new Object();

    /** "channel text" for each message the app sent (a method call as "method args", else the JSON). */
    public final List<String> sent = new ArrayList<>();
    /** Dart's answer to each message the app sends, by channel (null: no handler). */
    public Function<String, ByteBuffer> answer = channel -> null;

    @Override
    public void onMessage(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        sent.add(channel + " " + describe(message));
        if (reply != null) {
            reply.reply(answer.apply(channel));
        }
    }

    /** A method call from Dart: its result, NOT_IMPLEMENTED, or a thrown FlutterException. */
    public static Object call(DartExecutor executor, String channel, String method, Object args) {
        ByteBuffer reply = dispatch(executor, channel, JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)));
        return reply == null ? NOT_IMPLEMENTED : JSONMethodCodec.INSTANCE.decodeEnvelope(reply);
    }

    /** A JSON message from Dart (pigeon): the decoded reply. */
    public static Object send(DartExecutor executor, String channel, Object message) {
        return JSONMessageCodec.INSTANCE.decodeMessage(dispatch(executor, channel, JSONMessageCodec.INSTANCE.encodeMessage(message)));
    }

    static ByteBuffer dispatch(DartExecutor executor, String channel, ByteBuffer message) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        if (!executor.dispatchFromDart(channel, message, reply::set)) {
            throw new AssertionError("no handler on " + channel);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    static String describe(ByteBuffer message) {
        try {
            MethodCall call = JSONMethodCodec.INSTANCE.decodeMethodCall(message);
            return call.method + " " + JSONMethodCodec.format(call.arguments);
        } catch (RuntimeException e) {
            try {
                return JSONMethodCodec.format(JSONMessageCodec.INSTANCE.decodeMessage(message));
            } catch (RuntimeException notJson) {
                return message == null ? "null" : message.remaining() + " bytes";
            }
        }
    }
}
