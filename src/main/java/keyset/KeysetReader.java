package keyset;

import java.io.ByteArrayInputStream;

/** Source of a serialized (encrypted) keyset: the bytes to parse, as a stream. */
public final class KeysetReader {
    public final Object stream;

    public KeysetReader(byte[] serialized) {
        this.stream = new ByteArrayInputStream(serialized);
    }
}
