/*
 * Lists two AES modes, each carrying an AlgorithmId and an integer code in public final fields.
 */
package app.crypto;

import app.cipher.AlgorithmId;

public enum AesPaddingMode {
    AES_CBC_PKCS7Padding(new AlgorithmId(4), 1),
    AES_GCM_NoPadding(new AlgorithmId(5), 23);

    public final AlgorithmId spec;
    public final int code;

    private AesPaddingMode(AlgorithmId spec, int code) {
        this.spec = spec;
        this.code = code;
    }
}
