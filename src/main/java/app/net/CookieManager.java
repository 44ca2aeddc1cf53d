package app.net;

import android.content.SharedPreferences;

import app.common.CookieHolder;

// The cookie monitor: the cookie being watched and the preferences it is saved in.
public final class CookieManager {

    public static volatile CookieHolder holder;
    public static volatile SharedPreferences preferences;

    private CookieManager() {
    }
}
