// Stand-in for the AMap SDK's native request-parameter encryption. The native library is not here, so it
// refuses: every call throws, and callers send their request without the encrypted parameters.
package app.net;

import java.security.GeneralSecurityException;

public final class RequestCipher {
    public byte[] encrypt(byte[] data, int mode) throws GeneralSecurityException {
        throw new GeneralSecurityException("AMap request encryption is not available");
    }
}
