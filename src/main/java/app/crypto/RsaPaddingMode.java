/*
 * Lists two RSA padding schemes, PKCS#1 and OAEP with SHA-256, each carrying an AlgorithmId and an
 * integer code.
 */
package app.crypto;

import app.cipher.AlgorithmId;

public enum RsaPaddingMode {
    RSA_ECB_PKCS1Padding(new AlgorithmId(2), 1),
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new AlgorithmId(3), 23);

    public final AlgorithmId spec;
    public final int code;

    private RsaPaddingMode(AlgorithmId spec, int code) {
        this.spec = spec;
        this.code = code;
    }
}
