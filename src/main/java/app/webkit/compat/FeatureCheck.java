package app.webkit.compat;

import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * A WebView feature by its public and internal names. Kind 2 has no framework counterpart: the
 * feature is supported when the WebView APK lists its internal name.
 */
public class FeatureCheck {
    public final int kind;
    public final String publicName;
    public final String internalName;

    public FeatureCheck(int kind, String publicName, String internalName) {
        this.kind = kind;
        this.publicName = publicName;
        this.internalName = internalName;
    }

    public boolean isFeatureSupported() {
        return BoundaryInterfaceReflectionUtil.containsFeature(
                WebViewGlueCommunicator.getFactory().getWebViewFeatures(), internalName);
    }
}
