package app.util;

/** R8-outlined string-building helpers. */
public final class Md5Util {
    /** Returns first + separator + second. */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Returns first + second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends every part to the builder and returns its text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Same as concat. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        return concat(builder, parts);
    }

    /** Appends value and the closing character, and returns the builder's text. */
    public static String appendAndClose(StringBuilder builder, int value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
