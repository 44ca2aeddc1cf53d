package app.bitmap;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

/** Merged helper class. WebView glue role: the WebView APK's provider factory, fetched by reflection. */
public class BitmapBuffer {
    /** Version query parameters of upload URLs: the SDK version and the product. */
    public static String getVersionParams() {
        return "&sdkv=" + device.DeviceInfo.sdkVersion + "&product=" + device.DeviceInfo.productType;
    }

    public static InvocationHandler createProviderHandler()
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> util = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                WebViewGlueCommunicator.getWebViewClassLoader());
        return (InvocationHandler) util.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }

    /** Sensor-listener role (EngineDelegate.attach / submit): one event of the attached sensor. */
    public void onSensorChanged(android.hardware.SensorEvent event) {
    }
}
