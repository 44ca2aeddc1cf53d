/*
 * Prepares collection packets. merge copies a fix's fields from one AmapLocation into another, and
 * encrypt seals a payload with AES in CBC mode under a fresh random IV. encrypt returns the
 * 16-byte IV followed by the cipher text, so a reader takes the first 16 bytes as the IV.
 */
package app.frame;

import com.amap.location.support.bean.location.AmapLocation;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Location merging and payload encryption for collection packets. */
public final class FrameHelper {
    /**
     * One SecureRandom, shared by all calls, supplies every IV.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Copies the fix of source into target. */
    public static void merge(AmapLocation target, AmapLocation source) {
        // Only these fields are copied; any other state on target keeps its value.
        target.setProvider(source.getProvider());
        target.setType(source.getType());
        target.setSubType(source.getSubType());
        target.setLocationUtcTime(source.getLocationUtcTime());
        target.setLocationTickTime(source.getLocationTickTime());
        target.setLatitude(source.getLatitude());
        target.setLongitude(source.getLongitude());
        target.setAltitude(source.getAltitude());
        target.setSpeed(source.getSpeed());
        target.setBearing(source.getBearing());
        target.setAccuracy(source.getAccuracy());
    }

    /**
     * AES/CBC/PKCS5 with a random IV put in front of the cipher text. A missing or badly sized
     * key throws, so nothing is encrypted without the upload key.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        if (key == null) {
            throw new InvalidKeyException("no upload key");
        }
        // A new IV on each call makes the same data encrypt to different bytes every time.
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // For example, 20 bytes of data pad to 32 bytes of cipher text, which gives a 48-byte
        // result.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return out;
    }
}
