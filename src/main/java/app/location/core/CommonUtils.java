package app.location.core;

import java.nio.charset.StandardCharsets;

/** Encoding helpers. */
public final class CommonUtils {
    /** The text as UTF-8 bytes; null stays null. */
    public static byte[] encodeString(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
