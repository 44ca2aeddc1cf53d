/*
 * Runs the WebView feature checks where no support-library WebView provider is installed. The
 * factory holder then holds the incompatible-provider factory, and every feature check built here
 * must report its feature as unsupported.
 */
package app.webkit.compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** app/webkit/compat: the WebView feature checks and their holders, without a WebView APK here. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFeatureCheckTest {
    @Test
    public void withoutASupportLibraryWebViewNoFeatureIsSupported() {
        // With no suitable WebView installed the holder falls back to the incompatible-provider
        // factory, which is why the checks below answer false.
        assertTrue(FactoryHolder.factory instanceof IncompatibleApkWebViewProviderFactory);
        assertFalse(new WebViewFeatureCheck(0, "START_SAFE_BROWSING", "START_SAFE_BROWSING").isFeatureSupported());
        assertFalse(new WebViewFeatureCheck(1, "MULTI_PROCESS", "MULTI_PROCESS_QUERY").isFeatureSupported());
        assertFalse(new WebViewFeatureCheck(2, "MULTI_PROFILE", "MULTI_PROFILE").isFeatureSupported());
        // The no-op state must accept a value even when built with null and not throw.
        new NoOpBooleanState(0, null).setPaymentEnabled(true);
    }
}
