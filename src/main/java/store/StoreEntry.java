package store;

/** One collected record for the upload store: its data type and encoded bytes. */
public final class StoreEntry {
    public final int type;
    public final byte[] bytes;

    public StoreEntry(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
