/*
 * Tests value and declaredLength against lowThreshold and highThreshold, each of the four tests
 * switched on by its own group of flags in order: value vs low, value vs high, length vs low,
 * length vs high. matches returns false at the first enabled test whose result is not allowed, and
 * true when all enabled tests pass or none are enabled.
 */
package app.location.guard;

public final class BoundsFilter {
    public int declaredLength;
    public int flags;
    public int highThreshold;
    public int lowThreshold;
    public int value;

    // Each 4-bit group of flags holds the allowed comparison results: 1 = greater, 2 = equal, 4 = less.
    public final boolean matches() {
        int flags = this.flags;
        // Starts as equal, and is changed only for greater or less in the last test.
        int result = 2;
        if ((flags & 7) != 0) {
            int value = this.value;
            int low = this.lowThreshold;
            if (((value > low ? 1 : value == low ? 2 : 4) & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x70) != 0) {
            int value = this.value;
            int high = this.highThreshold;
            // Shifting by 4 lines the result up with the high-threshold group: value 9 and high 5
            // give 1<<4 = 0x10, which passes only if flags has 0x10 set.
            if (((value > high ? 1 : value == high ? 2 : 4) << 4 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x700) != 0) {
            int length = this.declaredLength;
            int low = this.lowThreshold;
            if (((length > low ? 1 : length == low ? 2 : 4) << 8 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x7000) != 0) {
            int length = this.declaredLength;
            int high = this.highThreshold;
            if (length > high) {
                result = 1;
            } else if (length != high) {
                result = 4;
            }
            if ((flags & result << 12) == 0) {
                return false;
            }
        }
        return true;
    }
}
