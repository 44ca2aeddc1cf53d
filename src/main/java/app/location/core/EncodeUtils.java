package app.location.core;

import android.text.TextUtils;

/**
 * Delivery rule for fixes (also called as LocationFilter.shouldDeliver).
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    /**
     * A fix goes out at once unless it is a successful fix of a one-shot request that wants an
     * address and has none yet: that one waits for the reverse-geocoded address.
     */
    public static boolean shouldDeliver(boolean onceLocation, boolean needAddress, int errorCode, String adCode) {
        return !(onceLocation && needAddress && errorCode == 0 && TextUtils.isEmpty(adCode));
    }

    /** The first length bytes of an encoded (ASCII) block as a string; null for no data. */
    public static String encode(byte[] block, int length) {
        if (block == null || length <= 0) {
            return null;
        }
        return new String(block, 0, Math.min(length, block.length), java.nio.charset.StandardCharsets.US_ASCII);
    }
}
