package nio;

import java.io.ByteArrayOutputStream;

/** Reusable encode buffer of an upload session. */
public final class BufferHolder {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);

    public ByteArrayOutputStream reset() {
        buffer.reset();
        return buffer;
    }
}
