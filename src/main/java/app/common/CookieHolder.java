package app.common;

import android.content.SharedPreferences;

import app.net.CookieManager;

/** The monitored cookie: its name, last value and domain, and the header it came in. */
public final class CookieHolder {

    public final Object name;
    public String value;
    public String domain;
    public String rawCookie;

    public CookieHolder(String name) {
        this.name = name;
    }

    /** Keeps the cookie in CookieManager.preferences under its name. */
    public void save() {
        SharedPreferences prefs = CookieManager.preferences;
        if (prefs != null) {
            prefs.edit().putString(String.valueOf(name), value).putString(name + "_domain", domain).apply();
        }
    }
}
