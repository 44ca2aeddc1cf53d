package app.net;

import android.content.SharedPreferences;

import app.common.CookieHolder;

// The cookie monitor: the cookie being watched and the preferences it is saved in.
public final class CookieManager {

    public static volatile CookieHolder holder;
    public static volatile SharedPreferences preferences;
    /** SDK product info and list orders sent with a location request ("mix" beacons, "age" access points). */
    public static volatile String productName = "";
    public static volatile String productVersion = "";
    public static volatile String channel = "";
    public static volatile String scanSortMode = "";
    public static volatile String accessPointSortMode = "";

    private CookieManager() {
    }
}
