/*
 * Starts the location engine with a configuration, waits for it to finish initializing on its own
 * thread, then sets a scene and sends the exit command. Before initialization setScene refuses.
 * Initialization starts the cloud config updater and exit stops it again, so the test also watches
 * the updater's started flag.
 */
package app.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import app.cache.CacheWriter;
import app.location.ServiceWrapper;
import app.location.core.LocationDispatcher2;
import app.location.core.ResultHolder;
import app.location.core.SchemaFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location engine: init on its own thread, then a scene and the exit command. */
@RunWith(RobolectricTestRunner.class)
public class LocationEngineTest {
    @Test
    public void startInitializesThenTakesASceneAndExits() throws Exception {
        LocationEngine engine = new LocationEngine(null,
                new SchemaFactory(LocationDispatcher2.getInstance(RuntimeEnvironment.getApplication())));
        // setScene returns false while the engine is not initialized.
        assertFalse("no scene before init", engine.setScene(1));
        ServiceWrapper config = new ServiceWrapper();
        config.uuid = "uuid";
        config.tid = "tid";
        config.resultHolder = new ResultHolder();
        // The configuration shares the engine's schemaFactory so both use the same dispatcher.
        config.schemaFactory = engine.schemaFactory;
        engine.start(RuntimeEnvironment.getApplication(), config);
        // The wait is bounded at 20 seconds of uptime: each pass idles the main looper for 100 ms
        // of its clock and sleeps 20 ms of real time so the engine's own thread can make progress.
        long until = SystemClock.uptimeMillis() + 20000;
        while (!engine.initialized && until > SystemClock.uptimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("engine initialized", engine.initialized);
        assertTrue("cloud config updater started", CacheWriter.cloudConfig.started);
        assertTrue(engine.setScene(1));
        assertTrue(engine.exit(0));
        // exit works asynchronously, so the flag is polled for up to 100 passes of 20 ms, about 2
        // seconds, before the final check.
        for (int i = 0; i < 100 && CacheWriter.cloudConfig.started; i++) {
            Thread.sleep(20);
        }
        assertFalse("exit stops the cloud config updater", CacheWriter.cloudConfig.started);
    }
}
