package app.bridge2;

/** The body of a response. */
public final class ResponseContent {
    public final byte[] bytes;

    public ResponseContent(byte[] bytes) {
        this.bytes = bytes;
    }
}
