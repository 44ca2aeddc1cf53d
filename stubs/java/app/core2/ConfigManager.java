// Stand-in for the Xiaomi push SDK's online config manager: the client-info switch and extra info.
package app.core2;

import android.content.Context;

import java.util.Map;

public final class ConfigManager {
    private static ConfigManager instance;
    /** The ConfigSwitch for client-info updates; off in this stand-in. */
    public final Object configSwitch = new ConfigSwitch();

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Adds the config's extra client info; this stand-in has none. */
    public void fillInfo(Map<String, String> extra) {
        extra.put("cfg", "0");
    }
}
