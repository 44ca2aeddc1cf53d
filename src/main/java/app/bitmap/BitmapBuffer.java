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

    /**
     * Collection-options role (ConfigSyncTask, "c" section): options.b is the PrimaryOption and
     * options.c the SecondaryOption; each enabled flag follows the section's "primary"/"secondary"
     * switch (1 on, 0 off) and keeps its value when the key is absent.
     */
    public static void parse(org.json.JSONObject config, N4.e3_2 options) {
        if (config == null || options == null) {
            return;
        }
        collect.PrimaryOption primary = (collect.PrimaryOption) options.b;
        collect.SecondaryOption secondary = (collect.SecondaryOption) options.c;
        if (primary != null) {
            primary.enabled = config.optInt("primary", primary.enabled ? 1 : 0) == 1;
        }
        if (secondary != null) {
            secondary.enabled = config.optInt("secondary", secondary.enabled ? 1 : 0) == 1;
        }
    }
}
