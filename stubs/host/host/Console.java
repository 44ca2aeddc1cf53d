// Stand-in for the Flutter host's Dart side, for the README's start command: it starts
// MainActivity under Robolectric (the Android host here), reads one channel call a line from
// standard input ("channel method [JSON arguments]", or "channel JSON message" on a pigeon
// channel), delivers each through the engine stand-in to the handler that the app registered, and
// prints each reply and each call the app sends to Dart.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ninepoch.gdjg.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Console {
    static final PrintStream out = new PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, StandardCharsets.UTF_8);
    static final JSONMethodCodec codec = JSONMethodCodec.INSTANCE;

    @Test
    public void run() throws Exception {
        FlutterActivity.dart = (channel, message, reply) -> {
            out.println("app -> dart: " + channel + " " + describe(message));
            if (reply != null) {
                reply.reply(null);
            }
        };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        out.println("started " + activity.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            call(activity, line);
        }
    }

    static void call(MainActivity activity, String line) {
        // Pigeon channels are message channels: "channel JSON message" (e.g. [5]); their
        // [result] / [code, message, details] replies read like method-call envelopes.
        boolean pigeon = line.startsWith("dev.flutter.pigeon.");
        String[] parts = pigeon ? line.split("\\s+", 2) : line.split("\\s+", 3);
        if (parts.length < 2) {
            out.println("usage: channel method [JSON arguments]");
            return;
        }
        Object args;
        try {
            args = parts.length > 2 || pigeon ? JSONMethodCodec.parse(parts[pigeon ? 1 : 2]) : null;
        } catch (Exception e) {
            out.println("bad JSON arguments: " + e.getMessage());
            return;
        }
        AtomicBoolean answered = new AtomicBoolean();
        boolean handled = activity.getFlutterEngine().getDartExecutor().dispatchFromDart(parts[0],
                pigeon ? JSONMessageCodec.INSTANCE.encodeMessage(args) : codec.encodeMethodCall(new MethodCall(parts[1], args)), reply -> {
                    answered.set(true);
                    out.println(parts[0] + " " + parts[1] + " -> " + describeReply(reply));
                });
        if (!handled) {
            out.println(parts[0] + ": no handler registered on this channel");
            return;
        }
        // Replies may be posted to the main looper or come from other threads: run the looper for
        // up to five seconds of its time until the reply is in.
        for (int i = 0; i < 50 && !answered.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!answered.get()) {
            out.println(parts[0] + " " + parts[1] + " -> (no reply yet)");
        }
    }

    static String describeReply(ByteBuffer reply) {
        if (reply == null) {
            return "not implemented";
        }
        try {
            return "success " + JSONMethodCodec.format(codec.decodeEnvelope(reply));
        } catch (FlutterException e) {
            return "error " + e.code + " " + e.getMessage() + (e.details == null ? "" : " " + JSONMethodCodec.format(e.details));
        }
    }

    static String describe(ByteBuffer message) {
        try {
            MethodCall call = codec.decodeMethodCall(message);
            return call.method + " " + JSONMethodCodec.format(call.arguments);
        } catch (RuntimeException e) {
            // Message channels (pigeon, settings): their JSON text, else the byte count.
            try {
                return JSONMethodCodec.format(JSONMessageCodec.INSTANCE.decodeMessage(message));
            } catch (RuntimeException notJson) {
                return message == null ? "null" : message.remaining() + " bytes";
            }
        }
    }
}
