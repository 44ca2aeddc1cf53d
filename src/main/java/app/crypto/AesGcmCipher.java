/*
 * Supplies AES in GCM mode with no padding to the SdkManager base class, together with a 12-byte
 * IV and a 128-bit authentication tag. The constructor only forwards the context and storage
 * config.
 */
package app.crypto;

import app.core2.StorageConfig;

import app.sdk.SdkManager;

import android.content.Context;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmCipher extends SdkManager {
    public AesGcmCipher(Context context, StorageConfig storageConfig) throws Exception {
        super(context, storageConfig);
    }

    @Override
    public final String getPreferenceKey() {
        return "VGhpcyBpcyB0aGUga2V5IGZvcihBIHNlY3XyZZBzdG9yYWdlIEFFUyBLZXkK";
    }

    @Override
    public final Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/GCM/NoPadding");
    }

    @Override
    public final int getIvLength() {
        // 12 bytes (96 bits) is the nonce length GCM uses directly as its counter seed, without
        // hashing it first.
        return 12;
    }

    @Override
    public final AlgorithmParameterSpec createIvSpec(byte[] bytes) {
        // The first argument is the tag length in bits, so each ciphertext carries a 16-byte tag;
        // the given bytes become the IV.
        return new GCMParameterSpec(128, bytes);
    }
}
