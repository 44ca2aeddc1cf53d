package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.core2.EventApiHolder;
import app.webview.DispatchTask;

import camera.CameraWorker;

import com.xiaomi.push.service.S_2;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMessageCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The camera event API's closed event (DispatchTask kind 14) and the camera worker thread (kind 8). */
@RunWith(RobolectricTestRunner.class)
public class CameraEventsTest {
    @Test
    public void closedEventGoesToTheCamerasChannel() {
        List<String> channels = new ArrayList<>();
        // Good: Dart answers the closed event with an empty list (no error).
        DartExecutor answering = new DartExecutor((channel, message, reply) -> {
            channels.add(channel);
            reply.reply(JSONMessageCodec.INSTANCE.encodeMessage(Collections.emptyList()));
        });
        new DispatchTask(14, new EventApiHolder(new S_2(0, answering, ".3"))).run();
        assertEquals("dev.flutter.pigeon.camera_android.CameraEventApi.closed.3", channels.get(0));
        assertTrue(ShadowLog.getLogsForTag("PigeonApi").isEmpty());

        // Bad: no Dart handler answers, so the reply is null and a channel error is logged.
        DartExecutor silent = new DartExecutor((channel, message, reply) -> reply.reply(null));
        new DispatchTask(14, new EventApiHolder(new S_2(0, silent, ".3"))).run();
        assertTrue(ShadowLog.getLogsForTag("PigeonApi").get(0).msg.startsWith("channel-error"));
    }

    @Test
    public void workerThreadStartsOnce() {
        CameraWorker worker = new CameraWorker("CameraBackground");
        new DispatchTask(8, worker).run();
        assertNotEquals(Thread.State.NEW, worker.thread.getState());
        // Bad: a worker whose thread already started cannot be started again.
        try {
            new DispatchTask(8, worker).run();
            throw new AssertionError("started twice");
        } catch (IllegalThreadStateException expected) {
        }
    }
}
