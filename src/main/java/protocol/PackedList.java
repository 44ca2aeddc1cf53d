package protocol;

import java.util.ArrayList;

/** A repeated field of the location request (kind 0 track points, 1 beacons, 2 history cells, 3 cells, 4 GPS points). */
public final class PackedList extends ArrayList<Object> {
    public final int kind;

    public PackedList(int kind) {
        this.kind = kind;
    }
}
