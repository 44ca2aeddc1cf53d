// Stand-in for the Xiaomi push SDK's digest helper.
package app.core2;

import java.security.MessageDigest;

public final class ChannelUtils {
    /** Hex MD5 of the text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
