package files;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Codes one line of an estimator cache file: Base64 of the UTF-8 text.
public final class LineCodec {

    private LineCodec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Null when the line is not valid Base64. */
    public static String decode(String line) {
        try {
            return new String(Base64.decode(line, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
