// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): a received push message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    /** True when the notification was dismissed rather than opened. */
    public boolean dismiss;

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
