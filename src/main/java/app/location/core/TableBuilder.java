package app.location.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes little-endian tables into a caller-supplied buffer. Values are appended front to back;
 * each write returns the offset it was written at. A table is a field count followed by one int
 * offset per field (-1 when the field is absent); finish writes the root table's offset at the
 * end. The buffer must be large enough for the whole packet.
 */
public class TableBuilder {
    public ByteBuffer buffer;
    private int[] fields;

    public void init(ByteBuffer buffer) {
        this.buffer = buffer;
        buffer.clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.fields = null;
    }

    public int offset() {
        return buffer.position();
    }

    public int addInt(int value) {
        int at = offset();
        buffer.putInt(value);
        return at;
    }

    public int addLong(long value) {
        int at = offset();
        buffer.putLong(value);
        return at;
    }

    public int addDouble(double value) {
        int at = offset();
        buffer.putDouble(value);
        return at;
    }

    public int addFloat(float value) {
        int at = offset();
        buffer.putFloat(value);
        return at;
    }

    public int addShort(short value) {
        int at = offset();
        buffer.putShort(value);
        return at;
    }

    public int addByte(byte value) {
        int at = offset();
        buffer.put(value);
        return at;
    }

    /** A length-prefixed byte string. */
    public int addBytes(byte[] bytes) {
        int at = offset();
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        return at;
    }

    /** A count followed by the given offsets. */
    public int addVector(int[] offsets, int count) {
        int at = offset();
        buffer.putInt(count);
        for (int i = 0; i < count; i++) {
            buffer.putInt(offsets[i]);
        }
        return at;
    }

    public void startTable(int fieldCount) {
        if (fields != null) {
            throw new IllegalStateException("table already started");
        }
        fields = new int[fieldCount];
        java.util.Arrays.fill(fields, -1);
    }

    public void addOffset(int field, int value) {
        fields[field] = value;
    }

    public int endTable() {
        int[] table = fields;
        fields = null;
        return addVector(table, table.length);
    }

    public void finish(int root) {
        buffer.putInt(root);
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[buffer.position()];
        ByteBuffer copy = buffer.duplicate();
        copy.flip();
        copy.get(bytes);
        return bytes;
    }
}
