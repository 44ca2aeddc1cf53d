/*
 * Encrypt and decrypt are inverses for the same key text; encrypt's output is the IV, the
 * ciphertext and a 16-byte tag, so 100 input bytes give 12 + 100 + 16 = 128.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-GCM for locally stored records: the AES key is the SHA-256 of the given key text, and the
// 12-byte IV leads the output.
public final class DataCipher {

    private DataCipher() {
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // A null key is hashed as the text "null" by String.valueOf.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    public static byte[] encrypt(String key, byte[] data) throws Exception {
        byte[] iv = new byte[12];
        // A new random IV per call makes equal inputs encrypt differently; GCM must never reuse an
        // IV under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Input shorter than 28 bytes, altered, or made with another key makes this throw.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
