package crypto;

import java.security.GeneralSecurityException;

/** Gives a JCE primitive (a Cipher) for an algorithm name; Tink's engine-factory policy. */
public interface CipherSource {
    Object getCipher(String algorithm) throws GeneralSecurityException;
}
