/*
 * Describes the version 3.0 authentication request. The URL is built from the first configured
 * domain plus a fixed auth path, and its authority can be replaced. A non-empty host value becomes
 * a host header. getParams joins the auth key, platform, SDK, OS and device fields into a
 * key=value query string and returns it as bytes, while getPostData returns null.
 */
package app.location.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AuthRequest extends BaseRequest {
    /**
     * Sent as the authkey parameter; a null or empty key is sent as an empty string.
     */
    public String authKey;
    /**
     * When non-empty, replaces the host and port of the default URL in buildUrl.
     */
    public String authority;
    public String host;

    @Override
    public final String getHost() {
        String hostName = this.host;
        return !TextUtils.isEmpty(hostName) ? hostName : "";
    }

    @Override
    public final byte[] getPostData() {
        return null;
    }

    @Override
    public final String getUrl() {
        return buildUrl();
    }

    @Override
    public final String getVersion() {
        return "3.0";
    }

    @Override
    public final Map getHeaders() {
        String hostName = this.host;
        // With no host, the method returns null rather than an empty map.
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("host", hostName);
        return hashMap;
    }

    @Override
    public final String buildUrl() {
        // getInstance runs before the static getDomain lookup; its return value is not used.
        Endpoints.getInstance(context);
        String domain = Endpoints.getDomain(0);
        String authorityOverride = this.authority;
        String defaultUrl = "http://" + domain + "/v3/iasdkauth";
        String url = defaultUrl;
        try {
            if (!TextUtils.isEmpty(authorityOverride)) {
                url = Uri.parse(defaultUrl).buildUpon().encodedAuthority(authorityOverride).build().toString();
            }
        } catch (Throwable th) {
        }
        return url;
    }

    @Override
    public final byte[] getParams() {
        String key = this.authKey;
        String deviceId = DeviceInfoProvider.getDeviceId(this.context);
        if (!TextUtils.isEmpty(deviceId)) {
            // The device id is reversed before it goes to SdkUtils.digest, so abc is digested as
            // cba. An empty id is left as it is.
            deviceId = SdkUtils.digest(new StringBuilder(deviceId).reverse().toString());
        }
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        hashMap.put("authkey", key);
        hashMap.put("plattype", "android");
        hashMap.put("ccver", "1");
        hashMap.put("product", this.sdkInfo.getProduct());
        hashMap.put("version", this.sdkInfo.version);
        hashMap.put("output", "json");
        hashMap.put("androidversion", "" + Build.VERSION.SDK_INT);
        hashMap.put("deviceId", deviceId);
        hashMap.put("manufacture", Build.MANUFACTURER);
        hashMap.put("abitype", CommonUtils.getAbiType(this.context));
        hashMap.put("ext", this.sdkInfo.getExt());
        // Join the parameters as key=value pairs separated by '&'
        String query;
        if (hashMap.size() == 0) {
            query = null;
        } else {
            StringBuffer buffer = new StringBuffer();
            try {
                // HashMap iteration order sets the order of the pairs, so that order is not fixed.
                // Keys and values are appended as they are.
                Iterator iterator = hashMap.entrySet().iterator();
                boolean first = true;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (!first) {
                        buffer.append("&");
                    }
                    buffer.append((String) entry.getKey());
                    buffer.append("=");
                    buffer.append((String) entry.getValue());
                    first = false;
                }
            } catch (Throwable th) {
                // If an exception occurs, the pairs appended so far are still returned.
                ErrorLog.log("ut", "abP", th);
            }
            query = buffer.toString();
        }
        return CommonUtils.toBytes(query);
    }

    public AuthRequest(Context context, SdkInfo sdkInfo) {
        super(context, sdkInfo);
    }
}
