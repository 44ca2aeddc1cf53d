// Stand-in for the Meizu push SDK's status serializer: a push status written as JSON under an
// intent extra. a() gives the JSON text, b() the extra name, c() the status key, d() the status.
package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONException;
import org.json.JSONObject;

public interface StatusSerializer {
    String a();

    String b();

    String c();

    BasicPushStatus d();

    /** Writes the fields every status has (code, message) into json and returns it. */
    static JSONObject putBasic(JSONObject json, BasicPushStatus status) throws JSONException {
        json.put("code", status.getCode());
        json.put("message", status.getMessage());
        return json;
    }
}
