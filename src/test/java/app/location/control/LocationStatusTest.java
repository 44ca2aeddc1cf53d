/*
 * Checks that LocationStatus passes commands only to registered listeners whose mask holds the
 * command's event bit, and that it records scene and navigation state. A listener with mask 2 | 4
 * is added to the shared static listener list and removed in finally, so a failed assertion does
 * not leave it behind for other tests. Delivery is asynchronous, so the test polls until two
 * events arrive or about a second passes.
 */
package app.location.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Engine commands reach the listeners whose mask holds their event bit. */
@RunWith(RobolectricTestRunner.class)
public class LocationStatusTest {
    @Test
    public void commandsReachListenersByMaskAndSetTheScene() throws Exception {
        List<Integer> received = new CopyOnWriteArrayList<>();
        CommandListener sceneAndNavi = new CommandListener() {
            @Override
            public long getMask() {
                // Bits 2 and 4 together, value 6.
                return 2 | 4;
            }

            @Override
            public void onCommand(int i) {
                received.add(i);
            }
        };
        LocationStatus.listeners.add(sceneAndNavi);
        try {
            // Of these four commands, the listener receives events 2 then 4; the unknown command
            // and any event outside the mask add nothing.
            LocationStatus.handleCommand(5, 0, "loc_scene");
            LocationStatus.handleCommand(1, 0, "cmdappexit");
            LocationStatus.handleCommand(1, 0, "no such command");
            LocationStatus.handleCommand(1, 0, "cmdnavi");
            // Up to 100 rounds of idling plus 10 ms sleep, roughly one second, before the checks
            // run.
            for (int i = 0; i < 100 && received.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(List.of(2, 4), received);
            assertEquals(5, LocationStatus.sceneCode);
            assertTrue(LocationStatus.navigating);
            // The scene code must appear as a whole #-delimited item: "#3#5#" holds "#5#", "#35#"
            // does not.
            assertTrue(LocationStatus.isSceneMatch("#3#5#"));
            assertFalse(LocationStatus.isSceneMatch("#35#"));
        } finally {
            LocationStatus.listeners.remove(sceneAndNavi);
        }
    }
}
