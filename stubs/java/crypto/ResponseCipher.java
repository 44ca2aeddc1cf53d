// Stand-in for the location servers' response cipher (encr=1): its key belongs to those servers,
// which can't be had here, so nothing decrypts and the body becomes null.
package crypto;

public final class ResponseCipher {
    private ResponseCipher() {}

    public static byte[] decrypt(byte[] body) {
        return null;
    }
}
