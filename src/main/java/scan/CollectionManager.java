package scan;

import N4.e3_2;

/**
 * Target of the "c" cloud-config section: the collection switch and the holder pair whose b is the
 * collection state holder.
 */
public final class CollectionManager {

    public boolean enabled = true;
    public e3_2 holder;
    /** Last switch value applied by update(). */
    public boolean appliedEnabled = true;

    /** Takes over the switch the config listener has just set. */
    public void update() {
        appliedEnabled = enabled;
    }
}
