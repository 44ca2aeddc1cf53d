package location;

/** One Wi-Fi entry echoed back in a network-location response. */
public class WifiEntry {
    public String value;
}
