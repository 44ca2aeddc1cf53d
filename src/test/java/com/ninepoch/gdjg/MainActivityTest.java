/*
 * Checks under Robolectric that the package's launcher intent resolves to MainActivity, and that
 * the set-up activity's engine reports no handler for an unknown channel.
 */
package com.ninepoch.gdjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsMainActivityWithItsEngine() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ninepoch.gdjg");
        // resolveActivity gives null when nothing matches, so a missing launcher entry fails on
        // the next line with a NullPointerException, not an assertion message.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        // setup() runs the activity through create, start and resume, so its engine exists when
        // read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // False means no handler took the call, the same reading FakeDart.dispatch uses.
        assertFalse(activity.getFlutterEngine().getDartExecutor().dispatchFromDart("no/such/channel",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("m", null)), reply -> {}));
    }
}
