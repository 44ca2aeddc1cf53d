package codec;

import android.util.Base64;

/** Base64 and distance helpers shared by the location engine. */
public final class ByteCodec {
    private static final double EARTH_RADIUS = 6378137.0;

    private ByteCodec() {
    }

    /** Base64 decode with android.util.Base64 flags (2 = NO_WRAP). */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    /** Base64 encode, NO_WRAP. */
    public static byte[] encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /** Great-circle distance in metres between (lon1, lat1) and (lon2, lat2), in degrees. */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** The request timestamp: milliseconds since the epoch. */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The request signature (scode): MD5 hex of "SHA1;package", the timestamp and the signed text. */
    public static String sign(android.content.Context context, String timestamp, String text) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((app.location.core.ClientConfig.getSha1AndPackage(context) + ":" + timestamp + ":" + text)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
