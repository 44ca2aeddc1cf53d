package app.location.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The client's identity towards the location servers: the configured API key, signing SHA1 and package. */
public final class ClientConfig {
    private ClientConfig() {}

    /** The key from the manifest meta-data com.amap.api.v2.apikey, or "" when none is configured. */
    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString("com.amap.api.v2.apikey");
            return key == null ? "" : key;
        } catch (Exception e) {
            return "";
        }
    }

    /** "SHA1;package", the SHA1 of the signing certificate in colon-separated hex ("" when unsigned). */
    public static String getSha1AndPackage(Context context) {
        String sha1 = "";
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                sha1 = sb.toString();
            }
        } catch (Exception ignored) {
        }
        return sha1 + ";" + context.getPackageName();
    }
}
