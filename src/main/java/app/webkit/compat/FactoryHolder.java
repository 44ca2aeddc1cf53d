/*
 * Builds the shared WebView provider factory once, on first use of the class, by wrapping a
 * reflective invocation handler in the support-library boundary interface.
 */
package app.webkit.compat;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;

import app.bitmap.BitmapBuffer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class FactoryHolder {
    public static final WebViewProviderFactory factory;

    static {
        WebViewProviderFactory created;
        try {
            InvocationHandler handler = BitmapBuffer.createProviderHandler();
            created = new WebViewProviderFactoryAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            created = new IncompatibleApkWebViewProviderFactory();
        }
        factory = created;
    }
}
