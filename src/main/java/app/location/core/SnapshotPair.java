/*
 * A value holder for two maps, with equality and hash combining both. hashCode adds the two map
 * hashes and treats a null map as 0, so equal pairs hash alike.
 */
package app.location.core;

import java.util.HashMap;

public final class SnapshotPair {
    public HashMap primaryMap;
    public HashMap secondaryMap;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SnapshotPair snapshotPair = (SnapshotPair) obj;
        // Both maps must be equal under HashMap equality, entry by entry.
        return this.primaryMap.equals(snapshotPair.primaryMap) && this.secondaryMap.equals(snapshotPair.secondaryMap);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = this.primaryMap != null ? this.primaryMap.hashCode() : 0;
        if (this.secondaryMap != null) {
            i = this.secondaryMap.hashCode();
        }
        return hashCode + i;
    }
}
