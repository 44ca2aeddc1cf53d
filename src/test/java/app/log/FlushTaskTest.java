/*
 * Checks that log lines queued on ServiceWrapper while it is enabled are flushed by its handler
 * into pushsdk.log, in the folder given as payload. The handler's looper is run forward two
 * seconds. The file then holds each line as level letter, slash, tag and text, and the pending
 * queue is empty.
 */
package app.log;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.location.ServiceWrapper;

@RunWith(RobolectricTestRunner.class)
public class FlushTaskTest {
    @Test
    public void queuedLinesAreWrittenToTheLogFolder() throws Exception {
        File dir = Files.createTempDirectory("pushSdk").toFile();
        ServiceWrapper wrapper = new ServiceWrapper();
        wrapper.payload = dir.getPath();
        wrapper.setEnabled(true);
        wrapper.infoWithTag("Tag", "hello");
        wrapper.warn("Tag", "second");
        Looper looper = ((Handler) wrapper.handler).getLooper();
        // idleFor also runs tasks delayed by up to two seconds, so a flush posted with a delay has
        // run before the file is read.
        Shadows.shadowOf(looper).idleFor(java.time.Duration.ofSeconds(2));
        String text = new String(Files.readAllBytes(new File(dir, "pushsdk.log").toPath()), "UTF-8");
        // The whole file text is the assertion message, so a failure shows what was written.
        assertTrue(text, text.contains("I/Tag hello") && text.contains("W/Tag second"));
        assertTrue(wrapper.pending.isEmpty());
    }
}
