package app.text;

import java.util.HashMap;

/** Small builders for request parameters and messages. */
public final class ParamBuilder {
    /** A mutable map holding one pair. */
    public static HashMap mapOf(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** message + value. */
    public static String concat(int value, String message) {
        return message + value;
    }
}
