package webview;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

/** The WebView package that this process loaded, read through the framework's WebViewFactory. */
public final class WebViewPackages {
    public static int initMarker;

    public static PackageInfo loadCurrentPackage()
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> factory = Class.forName("android.webkit.WebViewFactory");
        return (PackageInfo) factory.getMethod("getLoadedPackageInfo").invoke(null);
    }
}
