/*
 * Checks that PluginBridge hands a font load result to a FontRequestCallback: the typeface when
 * the result code is 0, otherwise the code as the failure reason. The callback stores whatever it
 * receives in got. The executor runs each task on the calling thread, so got can be read right
 * after deliverTypeface returns.
 */
package app.location.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import fontload.FontLoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PluginBridge's font role: a font request's result goes to its callback through the executor. */
@RunWith(RobolectricTestRunner.class)
public class PluginBridgeFontTest {
    /**
     * Holds a Typeface on success or a boxed Integer reason on failure, so assertSame and
     * assertEquals show which callback ran.
     */
    Object got;

    final FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
        @Override
        public void onTypefaceRetrieved(Typeface typeface) {
            got = typeface;
        }

        @Override
        public void onTypefaceRequestFailed(int reason) {
            got = reason;
        }
    };

    @Test
    public void deliversTheTypefaceOrTheFailureReason() {
        PluginBridge bridge = new PluginBridge(callback, (java.util.concurrent.Executor) Runnable::run);
        bridge.deliverTypeface(new FontLoadResult(0, Typeface.DEFAULT));
        assertSame(Typeface.DEFAULT, got);
        bridge.deliverTypeface(new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND, null));
        // The failure code goes through unchanged as the reason, boxed to Integer for the
        // comparison.
        assertEquals(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND, got);
    }
}
