package nio;

import java.nio.ByteBuffer;

/** A write target over a ByteBuffer (kind 1: little-endian request payloads). */
public final class BufferTarget {
    public final ByteBuffer buffer;
    public final int kind;

    public BufferTarget(ByteBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }
}
