package app.cipher;

/**
 * Which secure-storage cipher an algorithm enum constant stands for: 2 RSA/PKCS1 and 3 RSA/OAEP
 * key ciphers, 4 AES/CBC and 5 AES/GCM storage ciphers.
 */
public final class AlgorithmId {
    public final int kind;

    public AlgorithmId(int kind) {
        this.kind = kind;
    }
}
