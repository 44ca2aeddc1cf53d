package app.location2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Preference and stream helpers. */
public final class PrefUtils {
    private PrefUtils() {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A long from the named SharedPreferences file, or def when missing. */
    public static long getLong(android.content.Context context, String file, String key, long def) {
        return context.getSharedPreferences(file, android.content.Context.MODE_PRIVATE).getLong(key, def);
    }

    /** The host's engine config, once InitThread has it. */
    public static volatile Object factory;
}
