/*
 * Builds an engine on a fake Dart side and sends string messages to the flutter/accessibility
 * channel, which the engine opens when it starts. The handler must take the message, log it under
 * "AccessibilityChannel" and answer with a null reply, and a null message is treated the same way.
 */
package app.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** flutter/accessibility: SdkManager kind 10, opened by the engine when it starts. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityChannelTest {
    @Test
    public void aMessageIsTakenAndAnsweredAndANullOneToo() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), new FakeDart());
        // The reply starts out non-null, so the later assertNull shows that the handler called
        // back with null rather than never calling back.
        AtomicReference<ByteBuffer> reply = new AtomicReference<>(ByteBuffer.allocate(1));
        // dispatchFromDart returns true only when a handler is registered for the channel.
        assertTrue(engine.getDartExecutor().dispatchFromDart("flutter/accessibility", StringCodec.INSTANCE.encodeMessage("announce"), reply::set));
        assertNull(reply.get());
        assertTrue(ShadowLog.getLogsForTag("AccessibilityChannel").get(0).msg.contains("announce"));
        reply.set(ByteBuffer.allocate(1));
        // A null message must still be answered with null and must not throw.
        engine.getDartExecutor().dispatchFromDart("flutter/accessibility", null, reply::set);
        assertNull(reply.get());
        assertFalse(ShadowLog.getLogsForTag("AccessibilityChannel").isEmpty());
    }
}
