package app.location.core;

import android.content.Context;

/**
 * Keeps the client's API key (bind extra "a") in the SDK prefs "pref" under "client_key", so a
 * later start knows the key before any client binds.
 */
public final class ClientKeyTask implements Runnable {
    public final Context context;
    public final String key;

    public ClientKeyTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("client_key", key).apply();
        } catch (Throwable ignored) {
        }
    }
}
