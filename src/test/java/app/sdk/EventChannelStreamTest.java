/*
 * Registers a stream handler on an event channel and drives it with the method calls Dart sends
 * for a stream. listen passes its arguments to onListen and answers null, and each event pushed
 * through the sink reaches Dart as the channel name followed by the JSON-encoded event. cancel
 * calls onCancel only while a stream is active. A second cancel comes back as an error, and any
 * other method name is reported as not implemented.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.FlutterException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event channel's incoming stream requests: SdkManager kind 11 (listen, cancel). */
@RunWith(RobolectricTestRunner.class)
public class EventChannelStreamTest {
    @Test
    public void listenStreamsEventsAndCancelEndsThem() {
        FakeDart dart = new FakeDart();
        DartExecutor executor = new DartExecutor(dart);
        List<Object> listens = new ArrayList<>();
        new EventChannel(executor, "test/events").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                listens.add(arguments);
                events.success("first");
            }

            @Override
            public void onCancel(Object arguments) {
                // Clearing the list lets the test see that onCancel ran.
                listens.clear();
            }
        });
        assertNull(FakeDart.call(executor, "test/events", "listen", "args"));
        assertEquals("args", listens.get(0));
        // The sink's success call is sent to Dart as a one-element JSON list after the channel
        // name.
        assertEquals("test/events [\"first\"]", dart.sent.get(0));
        assertNull(FakeDart.call(executor, "test/events", "cancel", null));
        assertEquals(0, listens.size());
        // With the stream already cancelled, the second cancel is answered with an error envelope,
        // which FakeDart.call rethrows as a FlutterException carrying the message.
        try {
            FakeDart.call(executor, "test/events", "cancel", null);
            fail();
        } catch (FlutterException e) {
            assertEquals("No active stream to cancel", e.getMessage());
        }
        // An unknown method such as pause is answered with the not-implemented marker, not an
        // error.
        assertEquals(FakeDart.NOT_IMPLEMENTED, FakeDart.call(executor, "test/events", "pause", null));
    }
}
