package flat;

import java.nio.ByteBuffer;

/**
 * A location row of a downloaded offline table, read in place from a FlatBuffers buffer: id at
 * field 4, lat 6, lng 8, acc 10, conf 12.
 */
public final class LocationEntry {

    public ByteBuffer buffer;
    public int position;

    public LocationEntry(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Offset of a field from position, or 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    public long id() {
        int o = fieldOffset(4);
        return o != 0 ? buffer.getLong(o + position) : 0L;
    }

    public Byte confidence() {
        int o = fieldOffset(12);
        return o != 0 ? buffer.get(o + position) : (byte) 0;
    }
}
