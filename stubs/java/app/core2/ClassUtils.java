// Stand-in for the Xiaomi push SDK's class loader helper (JavaCalls): Class.forName on the given or own loader.
package app.core2;

import android.content.Context;

public final class ClassUtils {
    public static Class<?> loadClass(Context context, String name) throws ClassNotFoundException {
        ClassLoader loader = context != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
        return Class.forName(name, true, loader);
    }
}
