// Stand-in for Android_CN_OAID (not served here): a vendor OAID implementation (IOAID).
package oaid;

public interface OaidProvider {
    boolean isSupported();

    void request(OaidCallback callback);
}
