// Stand-in for the Xiaomi push SDK's reflection helper (JavaCalls): reads a field, static when target is null.
package app.core2;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectUtils {
    public static final HashMap classMap = new HashMap();

    public static Object getField(Class<?> cls, Object target, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
