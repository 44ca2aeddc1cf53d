/*
 * Checks two reply paths. One handler wraps another and passes success, error and notImplemented
 * on to it by posting to the main looper, so nothing arrives until the looper runs. The engine's
 * restoration channel pushes restoration data to Dart and keeps it as pending only once Dart
 * answers with success; an error answer is logged and the data dropped. The inner handler collects
 * the encoded reply buffers in replies, so each answer can be decoded in order.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.core2.StorageConfig;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** ReplyHandler kind 0 (answers on the main thread) and kind 1 (the restoration push reply). */
@RunWith(RobolectricTestRunner.class)
public class ReplyHandlerTest {
    final List<ByteBuffer> replies = new ArrayList<>();
    /**
     * The inner handler wraps a MethodChannel on an executor with no Dart side, and its binary
     * reply adds each encoded envelope to replies.
     */
    final ReplyHandler inner = new ReplyHandler(2, new StorageConfig(new MethodChannel(new DartExecutor(null), "test")), (io.flutter.plugin.common.BinaryMessenger.BinaryReply) replies::add);

    Object decoded(int i) {
        // decodeEnvelope returns the result of a success envelope and throws FlutterException for
        // an error envelope.
        return JSONMethodCodec.INSTANCE.decodeEnvelope(replies.get(i));
    }

    @Test
    public void kind0AnswersOnTheMainLooper() {
        ReplyHandler onMain = new ReplyHandler(inner);
        onMain.success("done");
        // Nothing is answered synchronously; the reply only lands once the main looper runs the
        // posted work.
        assertTrue(replies.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", decoded(0));
        onMain.error("bad", "went wrong", null);
        // error and notImplemented are queued together, so one idle delivers both, in order, as
        // replies 1 and 2.
        onMain.notImplemented();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            decoded(1);
            org.junit.Assert.fail();
        } catch (FlutterException e) {
            assertEquals("bad", e.code);
        }
        // notImplemented reaches the binary reply as a null buffer, not as an envelope.
        assertNull(replies.get(2));
    }

    @Test
    public void kind1StoresPushedRestorationDataOnceAccepted() {
        FakeDart dart = new FakeDart();
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), dart);
        RestorationChannel restoration = engine.getRestorationChannel();
        // The restoration "get" call answers with a map whose "enabled" entry is true.
        assertEquals(true, ((Map) FakeDart.call(engine.getDartExecutor(), "flutter/restoration", "get", null)).get("enabled"));
        byte[] data = {1, 2, 3};
        // Every message to Dart is now answered with an error envelope, so this push must fail.
        dart.answer = channel -> JSONMethodCodec.INSTANCE.encodeErrorEnvelope("busy", "not now", null);
        restoration.setRestorationData(data);
        // After an error answer no data is kept as pending, and the failure is logged with the
        // error code.
        assertNull(restoration.pendingData);
        assertTrue(ShadowLog.getLogsForTag("RestorationChannel").get(0).msg.startsWith("Error busy while sending restoration data"));
        dart.answer = channel -> JSONMethodCodec.INSTANCE.encodeSuccessEnvelope(null);
        restoration.setRestorationData(data);
        // The last message sent is the push on flutter/restoration; once it succeeds the same
        // bytes are kept as pending data.
        assertTrue(dart.sent.get(dart.sent.size() - 1).startsWith("flutter/restoration push"));
        assertArrayEquals(data, restoration.pendingData);
    }
}
