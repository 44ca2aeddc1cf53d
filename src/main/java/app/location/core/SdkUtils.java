package app.location.core;

/** Text helpers of the SDK core. */
public final class SdkUtils {
    private SdkUtils() {}

    /** The value as stored text: null becomes "", surrounding blanks are dropped. */
    public static String convert(String value) {
        return value == null ? "" : value.trim();
    }
}
