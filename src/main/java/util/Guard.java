package util;

/** Log level of the GNSS algorithm trace; the class also serves as the trace lock. */
public final class Guard {
    public static volatile int level = 0;

    private Guard() {
    }
}
