package app.webkit.compat;

import app.core2.ProviderFactoryAdapter;

import common.AppContext;

import graphics.BitmapBuffer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class FactoryHolder {
    public static final ProviderFactory factory;

    static {
        // A missing boundary class selects the unsupported fallback factory. Any other reflection
        // failure is rethrown unchecked, which fails class initialization for every later use.
        ProviderFactory created;
        try {
            InvocationHandler handler = BitmapBuffer.createProviderHandler();
            created = new ProviderFactoryAdapter(11, (WebViewProviderFactoryBoundaryInterface) AppContext.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            created = new UnsupportedProviderFactory();
        }
        factory = created;
    }
}
