package locationdata;

/** A collected record handed to the upload store: data type and encoded bytes. */
public final class LocationData {
    public int type;
    public byte[] bytes;

    public LocationData(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
