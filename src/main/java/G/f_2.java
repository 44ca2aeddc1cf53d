package G;

import android.app.ActivityOptions;

import java.lang.reflect.Method;

// API 36 part of building a Custom Tabs intent: whether the browser may take background touches.
// The method is newer than the compile SDK, so it is looked up at run time.
public final class f_2 {

    private f_2() {
    }

    public static void e(ActivityOptions options, boolean interactive) {
        try {
            Method method = ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class);
            method.invoke(options, interactive);
        } catch (Exception ignored) {
        }
    }
}
