package app.location.core;

import java.nio.charset.StandardCharsets;

/** Encoding helpers. */
public final class CommonUtils {
    /** The text as UTF-8 bytes; null stays null. */
    public static byte[] encodeString(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** Unpadded Base64 of the text's UTF-8 bytes (the encoded fields of SdkInfo); null stays null. */
    public static String encode(String text) {
        return text == null ? null : android.util.Base64.encodeToString(encodeString(text), android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /** Text stored as one lead character followed by unpadded Base64 of its UTF-8 bytes. */
    public static String decode(String stored) {
        if (stored == null || stored.length() < 2) {
            return "";
        }
        byte[] raw = android.util.Base64.decode(stored.substring(1), android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** The UTF-8 text of the file at path, or "" when it cannot be read. */
    public static String read(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The query's parameters sorted by name and joined with '&' (the form that is signed). */
    public static String canonicalQuery(String query) {
        if (query == null || query.isEmpty()) {
            return "";
        }
        String[] parts = query.split("&");
        java.util.Arrays.sort(parts);
        return String.join("&", parts);
    }
}
