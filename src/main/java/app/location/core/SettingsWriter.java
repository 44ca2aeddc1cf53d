package app.location.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File backend of SettingsStore (flag 16): one file per key under files/settings, replaced on
 * each write. Failures are ignored like the other backends'.
 */
public final class SettingsWriter {
    private SettingsWriter() {
    }

    public static void write(Context context, String key, String value) {
        if (context == null || key == null || value == null) {
            return;
        }
        try {
            File dir = new File(context.getFilesDir(), "settings");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ignored) {
        }
    }
}
