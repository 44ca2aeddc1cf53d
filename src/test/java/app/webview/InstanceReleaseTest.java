/*
 * Drives the instance manager's weak-reference cleanup through the DispatchTask that polls its
 * reference queue. An entry that is tracked under an identifier is removed from both the strong
 * and the weak maps, and Dart is sent one removeStrongReference message for that identifier. An
 * enqueued reference that the manager never tracked sends nothing.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import pigeon.InstanceManager;
import pigeon.InstanceManagerApi;
import pigeon.WeakEntry;

/** DispatchTask kind 2: collected instances are released and Dart is told to drop them. */
@RunWith(RobolectricTestRunner.class)
public class InstanceReleaseTest {
    final FakeDart dart = new FakeDart();
    final InstanceManager manager = new InstanceManager(new InstanceManagerApi(new DartExecutor(dart)));

    @Test
    public void aCollectedInstanceIsRemovedAndDartToldOnce() {
        // Adding under identifier 7 puts the object in both maps; the weak entry is keyed by the
        // long 7L.
        manager.addInstance(new Object(), 7);
        ((WeakEntry) manager.weakInstances.get(7L)).enqueue();
        new DispatchTask(2, manager).run();
        // The single message carries the identifier as a one-element JSON list.
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference [7]"), dart.sent);
        assertTrue(manager.strongInstances.isEmpty() && manager.weakInstances.isEmpty());
        // Dart had no handler: the reply is reported as a channel error.
        assertTrue(ShadowLog.getLogsForTag("PigeonInstanceManager").get(0).msg.contains("channel-error"));
    }

    @Test
    public void anUntrackedReferenceSendsNothing() {
        // This entry is on the manager's queue but belongs to no tracked identifier, so the task
        // has nothing to remove and nothing to tell Dart.
        new WeakEntry(new Object(), manager.referenceQueue).enqueue();
        new DispatchTask(2, manager).run();
        assertTrue(dart.sent.isEmpty());
    }
}
