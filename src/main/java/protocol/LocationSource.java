package protocol;

/** Source of the current location in the request: 0 real, 1 mocked; Undefined carries any other code. */
public final class LocationSource {
    public static final LocationSource Real = new LocationSource(0);
    public static final LocationSource Mocking = new LocationSource(1);
    public static final LocationSource Undefined = new LocationSource(-1);

    public byte code;

    private LocationSource(int code) {
        this.code = (byte) code;
    }
}
