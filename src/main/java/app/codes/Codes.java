package app.codes;

/**
 * Helpers for enums that were compiled down to ints: a value is its constant's ordinal plus one,
 * and 0 means null.
 */
public final class Codes {
    private Codes() {
    }

    /** The ordinal of an enum value held as an int; 0 (null) throws like a null enum would. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("null enum value");
        }
        return value - 1;
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    /** The values of an enum of count constants (ordinal plus one), in order. */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
