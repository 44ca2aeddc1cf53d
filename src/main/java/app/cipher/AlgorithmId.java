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

    /** Builds the cipher: a key cipher (2, 3) from context, a storage cipher (4, 5) from context and keyCipher. */
    public Object create(android.content.Context context, app.core2.StorageConfig keyCipher) throws Exception {
        switch (kind) {
            case 2:
            case 3:
                return new app.core2.StorageConfig(context, kind == 3);
            case 4:
                return new app.sdk.SdkManager(context, keyCipher);
            default:
                return new app.crypto.AesGcmCipher(context, keyCipher);
        }
    }
}
