/*
 * Mutable set of flags and counts whose two predicates each require moving to be false: speed also
 * needs reliable, heading also needs speedValid.
 */
package app.location.speed;

public final class FilterFlags {
    public boolean speedValid;

    public boolean headingValid;

    public boolean fixed;

    public boolean reliable;

    public int level;

    public boolean moving;

    public boolean rejected;

    public int satelliteCount;

    public int quality;

    public final boolean isSpeedReliable() {
        return this.reliable && !this.moving;
    }

    public final boolean isHeadingReliable() {
        return this.speedValid && !this.moving;
    }
}
