/*
 * Process-wide values live in one static ConcurrentHashMap, so every caller shares them without
 * locking; writing null deletes a key.
 */
package app.core2;

import java.util.concurrent.ConcurrentHashMap;

/** A process-wide key/value store. */
public class KeyValueStore {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static Object read(String key) {
        return values.get(key);
    }

    public static void write(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null write removes the key instead, and a
        // later read of it returns null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
