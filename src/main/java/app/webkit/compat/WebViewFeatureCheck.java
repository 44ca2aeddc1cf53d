/*
 * Decides whether a WebView feature is available, choosing the test by mode and combining it with
 * the base FeatureCheck result. Mode 0 needs the installed WebView package at version code
 * 636700000 or higher. Mode 1 needs the MULTI_PROCESS feature and then asks the provider factory
 * whether multi-process is enabled. Any other mode needs the MULTI_PROFILE feature.
 */
package app.webkit.compat;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

import java.lang.reflect.InvocationTargetException;

import webview.WebViewPackages;

public final class WebViewFeatureCheck extends FeatureCheck {
    public final int mode;

    public WebViewFeatureCheck(int mode, String str, String str2) {
        super(2, str, str2);
        this.mode = mode;
    }

    @Override
    public final boolean isFeatureSupported() {
        switch (this.mode) {
            case 0:
                if (super.isFeatureSupported()) {
                    // unused read of the static field
                    int marker = WebViewPackages.initMarker;
                    PackageInfo webViewPackage;
                    // From API 26 the platform returns the current WebView package directly. Older
                    // versions load it through WebViewPackages, and any reflection failure leaves
                    // it null, so the check returns false.
                    if (Build.VERSION.SDK_INT >= 26) {
                        webViewPackage = WebView.getCurrentWebViewPackage();
                    } else {
                        webViewPackage = null;
                        try {
                            webViewPackage = WebViewPackages.loadCurrentPackage();
                        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                            // package info stays unavailable
                        }
                    }
                    // API 28 and later read the long version code; older versions read the int
                    // versionCode field.
                    if (webViewPackage != null && (Build.VERSION.SDK_INT >= 28 ? webViewPackage.getLongVersionCode() : webViewPackage.versionCode) >= 636700000L) {
                        return true;
                    }
                }
                return false;
            case 1:
                if (!super.isFeatureSupported() || !WebViewFeature.isFeatureSupported("MULTI_PROCESS")) return false;
                // unused read of the static field
                int marker = WebViewPackages.initMarker;
                if (WebViewFeatureInternal.MULTI_PROCESS.isSupported()) {
                    return FactoryHolder.factory.getStatics().isMultiProcessEnabled();
                }
                // Reached only when the public MULTI_PROCESS check passed but the internal one did
                // not.
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            default:
                // MULTI_PROFILE is tested before the base check, so an unsupported profile feature
                // returns false without it.
                if (!WebViewFeature.isFeatureSupported("MULTI_PROFILE")) return false;
                return super.isFeatureSupported();
        }
    }
}
