package app.location.core;

/** Text helpers of the SDK core. */
public final class SdkUtils {
    private SdkUtils() {}

    /** The value as stored text: null becomes "", surrounding blanks are dropped. */
    public static String convert(String value) {
        return value == null ? "" : value.trim();
    }

    /** The proxy set in the system properties (http.proxyHost / http.proxyPort), else none. */
    public static java.net.Proxy getProxy(android.content.Context context) {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) {
            return java.net.Proxy.NO_PROXY;
        }
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress(host, Integer.getInteger("http.proxyPort", 80)));
    }
}
