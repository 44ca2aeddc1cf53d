// Stand-in for Android_CN_OAID (not served here): where the library keeps the OAID that a
// registration received; DeviceIdentifier.getOAID reads it.
package oaid;

public final class OaidSource {
    public static final OaidSource current = new OaidSource();

    public volatile String value;
}
