/*
 * Checks two system channels of a FlutterEngine built over a FakeDart executor: the localization
 * channel's method handler, and the settings channel's handling of replies. The settings tests
 * share one static configuration queue, so it is emptied before and after every test. Building an
 * engine sends a settings message. The reply to that message is expected to remove the
 * configuration queued for it. A configuration seeded ahead of time is left in the queue and
 * reported in the log.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.push.service.G_2;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.SettingsChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** flutter/localization (ChannelHandler type 10) and the flutter/settings reply (ChannelHandler.reply). */
@RunWith(RobolectricTestRunner.class)
public class LocalizationAndSettingsChannelTest {
    /**
     * The queue is reached through the SettingsChannel class rather than an engine, so every
     * engine in the JVM shares it and entries left by one test would change what the next one
     * sees.
     */
    final ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) SettingsChannel.CONFIGURATION_QUEUE.b;

    /**
     * Runs both before and after each test, so leftover configurations neither leak in from other
     * tests nor out to them.
     */
    @Before
    @After
    public void emptyQueue() {
        queue.clear();
    }

    @Test
    public void localizationAnswersAStringResourceLookup() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), new FakeDart());
        Map<String, Object> args = new HashMap<>();
        args.put("key", "no_such_string");
        args.put("locale", "en-US");
        // The app has no string resource of that name: the engine's handler answers null.
        assertNull(FakeDart.call(engine.getDartExecutor(), "flutter/localization", "Localization.getStringResource", args));
        // Any other method name on the channel gets the not-implemented answer, rather than null
        // or an error.
        assertEquals(FakeDart.NOT_IMPLEMENTED, FakeDart.call(engine.getDartExecutor(), "flutter/localization", "Localization.other", null));
    }

    @Test
    public void settingsReplyRemovesTheSentConfiguration() {
        FakeDart dart = new FakeDart();
        new FlutterEngine(RuntimeEnvironment.getApplication(), dart);
        // The first message sent while the engine is built is the settings message; it is also the
        // assertion message, so a failure prints it.
        assertTrue(dart.sent.get(0), dart.sent.get(0).startsWith("flutter/settings {") && dart.sent.get(0).contains("configurationId"));
        // Once the reply is handled, the configuration queued for that message has been removed
        // and nothing else is left.
        assertTrue(queue.isEmpty());
    }

    @Test
    public void settingsReplyLogsAConfigurationLeftBehind() {
        // Seeds an entry with generation -1 before the engine queues its own.
        queue.add(new SettingsChannel.SentConfiguration(-1));
        new FlutterEngine(RuntimeEnvironment.getApplication(), new FakeDart());
        // After the reply is handled, exactly one entry is still in the queue.
        assertEquals(1, queue.size());
        // Only the fixed start of the first SettingsChannel log line is compared.
        assertTrue(ShadowLog.getLogsForTag("SettingsChannel").get(0).msg.startsWith("The queue becomes empty after removing config generation"));
    }
}
