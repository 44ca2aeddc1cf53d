package protocol;

/** Network type of the request: 0 unknown, 1 cellular, 2 Wi-Fi; Undefined carries any other code. */
public final class NetworkType {
    public static final NetworkType Unknown = new NetworkType(0);
    public static final NetworkType Cellular = new NetworkType(1);
    public static final NetworkType Wifi = new NetworkType(2);
    public static final NetworkType Undefined = new NetworkType(-1);

    public byte code;

    private NetworkType(int code) {
        this.code = (byte) code;
    }
}
