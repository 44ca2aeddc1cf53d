/*
 * Holds three flags read from the "forgery" cloud config section, plus a last location and a
 * StillFilterState buffer for callers to use.
 */
package app.gnss2;

import app.location.core.StillFilterState;

import com.amap.location.support.bean.location.AmapLocation;

import cloud.CloudConfigStore;

import logging.Logger2;

import org.json.JSONObject;

public final class ForgeryConfig {
    public boolean xiaomiForgery = false;
    public boolean vivoForgery = true;
    public boolean commonForgery = false;
    public AmapLocation lastLocation;
    public final StillFilterState buffer = new StillFilterState(3);

    public ForgeryConfig() {
        // Any exception while reading keeps the field defaults (false, true, false). The log line
        // prints the three flags as 1 or 0.
        try {
            JSONObject forgery = CloudConfigStore.instance.getJSONObject("forgery", new JSONObject());
            this.xiaomiForgery = forgery.optBoolean("xiaomi", false);
            this.vivoForgery = forgery.optBoolean("vivo", true);
            this.commonForgery = forgery.optBoolean("common", false);
            Logger2.info("gpsloc", "eanble:," + (this.xiaomiForgery ? 1 : 0) + "," + (this.vivoForgery ? 1 : 0) + "," + (this.commonForgery ? 1 : 0));
        } catch (Exception e) {
        }
    }
}
