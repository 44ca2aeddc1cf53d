/*
 * Checks the custom tabs intent builder of EditorSession and the close broadcast of the URL
 * launcher's web view screen. The builder returns a StorageConfig of kind 13, whose first value is
 * a VIEW intent and whose second is a bundle. The intent carries a custom tabs session extra and
 * an Accept-Language header taken from the default locale. A header the caller already set is
 * kept. For the web view, only the close action finishes the activity.
 */
package app.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Looper;

import app.core2.StorageConfig;

import io.flutter.plugins.urllauncher.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Custom tabs and URL launching: EditorSession's builder role and the web view's close broadcast (EventReceiver kind 1). */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    @Test
    public void builderMakesACustomTabsViewIntent() {
        StorageConfig built = new EditorSession(4).buildIntent();
        Intent intent = (Intent) built.first;
        assertEquals(13, built.kind);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
        // The header holds the language tag of the first adjusted default locale, such as en-US.
        assertEquals(LocaleList.getAdjustedDefault().get(0).toLanguageTag(),
                intent.getBundleExtra("com.android.browser.headers").getString("Accept-Language"));
        assertNotNull((Bundle) built.second);

        // A header the caller already set is kept.
        EditorSession session = new EditorSession(4);
        Bundle headers = new Bundle();
        headers.putString("Accept-Language", "de");
        ((Intent) session.intent).putExtra("com.android.browser.headers", headers);
        Intent kept = (Intent) session.buildIntent().first;
        assertEquals("de", kept.getBundleExtra("com.android.browser.headers").getString("Accept-Language"));
    }

    @Test
    public void closeBroadcastFinishesTheWebView() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Bad: another action leaves the screen open.
        activity.closeReceiver.onReceive(activity, new Intent("other action"));
        assertFalse(activity.isFinishing());
        // Good: the close action finishes it.
        activity.sendBroadcast(new Intent("close action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
