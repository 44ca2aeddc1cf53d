package app.cell;

/**
 * One cell seen by the phone. Subclasses add the radio's identifiers and give the key that two
 * sightings of the same cell share.
 */
public abstract class BaseCell implements Cloneable {
    public String mcc = "";
    public String mnc = "";
    public int strength;
    public byte type;
    public boolean valid = true;
    public boolean ignored;
    public boolean registered;
    public boolean secondary;
    /** elapsedRealtime of the last sighting. */
    public long lastSeen;

    /** The identifiers that tell this cell apart from others of its radio type. */
    public abstract String getKey();

    public static int parseNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    public BaseCell copy() {
        try {
            return (BaseCell) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BaseCell && other.getClass() == getClass() && getKey().equals(((BaseCell) other).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    /** Signal age of the cell as the age estimator sets it (ms). */
    public long age;
    /** True when this sighting came from a cached cell list rather than a fresh scan. */
    public boolean cached;
}
