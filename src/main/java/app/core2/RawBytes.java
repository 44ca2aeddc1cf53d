package app.core2;

/** An immutable run of bytes written as one length-delimited field. */
public final class RawBytes {
    public final byte[] bytes;

    public RawBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
