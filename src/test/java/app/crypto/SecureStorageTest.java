/*
 * Exercises an AES-GCM cipher whose key is kept in shared preferences, wrapped by an RSA key from
 * a key store registered under the provider name AndroidKeyStore. Each test installs that provider
 * with a fresh 2048-bit RSA pair and removes it afterwards, so the store returns the same pair for
 * every alias. The test encrypts a value and decrypts it directly with the cipher's unwrapped key.
 * It then rebuilds the cipher to show the stored key is reused. Finally it overwrites the stored
 * value and checks that a new key replaces it and that the old ciphertext no longer opens.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.core2.StorageConfig;
import app.sdk.SdkManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Secure storage (SdkManager kind 2 as AesGcmCipher, picked by the padding enums): the AES key is
 * kept wrapped by the key store's RSA key; a stored key that fails to decrypt is replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /** The RSA pair that the test's "AndroidKeyStore" holds under every alias. */
    static KeyPair pair;

    /** A key store standing in for the device's AndroidKeyStore, which Robolectric lacks. */
    public static final class TestKeyStore extends KeyStoreSpi {
        /**
         * Every alias gives the current test's private key and the password is ignored, so
         * unwrapping always uses the pair made in installKeyStore.
         */
        public Key engineGetKey(String alias, char[] password) { return pair.getPrivate(); }
        /**
         * The certificate exposes the pair's public key; its encoding is empty and both verify
         * methods check nothing.
         */
        public Certificate engineGetCertificate(String alias) {
            return new Certificate("X.509") {
                public byte[] getEncoded() { return new byte[0]; }
                public void verify(PublicKey key) {}
                public void verify(PublicKey key, String provider) {}
                public String toString() { return "test certificate"; }
                public PublicKey getPublicKey() { return pair.getPublic(); }
            };
        }
        public Certificate[] engineGetCertificateChain(String alias) { return new Certificate[] {engineGetCertificate(alias)}; }
        public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * Anything stored is discarded, so reads keep returning the fixed pair no matter what the
         * caller writes.
         */
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {}
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
        public void engineSetCertificateEntry(String alias, Certificate cert) {}
        public void engineDeleteEntry(String alias) {}
        public Enumeration<String> engineAliases() { return Collections.emptyEnumeration(); }
        /**
         * Every alias counts as present and as a key entry, so any lookup finds a key whatever
         * alias it asks for.
         */
        public boolean engineContainsAlias(String alias) { return true; }
        public int engineSize() { return 1; }
        public boolean engineIsKeyEntry(String alias) { return true; }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream stream, char[] password) {}
        /**
         * The stream is ignored, so load(null, null) leaves the store ready without any backing
         * file.
         */
        public void engineLoad(InputStream stream, char[] password) {}
    }

    @Before
    public void installKeyStore() throws Exception {
        // A new pair for each test means keys wrapped under an earlier test's pair cannot be
        // unwrapped here.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        pair = generator.generateKeyPair();
        // Provider's constructor is protected, hence the anonymous subclass; with the
        // KeyStore.AndroidKeyStore entry, KeyStore.getInstance("AndroidKeyStore") resolves to
        // TestKeyStore.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "test key store") {};
        provider.put("KeyStore.AndroidKeyStore", TestKeyStore.class.getName());
        // addProvider does nothing when a provider of that name is already installed, which is why
        // removeKeyStore takes it out after each test.
        Security.addProvider(provider);
    }

    @After
    public void removeKeyStore() {
        Security.removeProvider("AndroidKeyStore");
    }

    /**
     * Decrypts output laid out as a 12-byte IV, then the ciphertext with its 128-bit tag, using
     * the key the storage exposes in extra. For "secret" (6 bytes) the output is 12 + 6 + 16 = 34
     * bytes, so doFinal reads from offset 12 with length 22.
     */
    private static String decrypt(SdkManager storage, byte[] output) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, (Key) storage.extra, new GCMParameterSpec(128, output, 0, 12));
        return new String(cipher.doFinal(output, 12, output.length - 12), StandardCharsets.UTF_8);
    }

    @Test
    public void aesKeyIsWrappedAndABadStoredKeyIsReplaced() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The RSA-OAEP cipher is created first because the AES spec takes it as the cipher for
        // wrapping its key.
        StorageConfig keyCipher = (StorageConfig) RsaPaddingMode.RSA_ECB_OAEPwithSHA_256andMGF1Padding.spec.create(app, null);
        SdkManager storage = (SdkManager) AesPaddingMode.AES_GCM_NoPadding.spec.create(app, keyCipher);

        // Good: the output is a 12-byte IV and the ciphertext, and a second start unwraps the same key.
        byte[] output = storage.encrypt("secret".getBytes(StandardCharsets.UTF_8));
        assertEquals("secret", decrypt(storage, output));
        // A second cipher over the same preferences must read and unwrap the stored key, so the
        // raw key bytes match.
        SdkManager again = new AesGcmCipher(app, keyCipher);
        assertArrayEquals(((Key) storage.extra).getEncoded(), ((Key) again.extra).getEncoded());

        // Bad: a stored key that fails to decrypt is replaced by a new wrapped key.
        SharedPreferences prefs = app.getSharedPreferences("FlutterSecureKeyStorage", 0);
        // Its length of 256 bytes equals one block of the 2048-bit RSA key; flag 0 is
        // Base64.DEFAULT.
        String broken = Base64.encodeToString(new byte[256], 0);
        // commit writes synchronously, so the constructor on the next line reads the broken value.
        prefs.edit().putString(storage.getPreferenceKey(), broken).commit();
        SdkManager replaced = new AesGcmCipher(app, keyCipher);
        // The stored value changed, showing a new wrapped key was written back.
        assertNotEquals(broken, prefs.getString(storage.getPreferenceKey(), null));
        assertFalse(java.util.Arrays.equals(((Key) storage.extra).getEncoded(), ((Key) replaced.extra).getEncoded()));
        // Data encrypted under the old key must fail GCM tag checking under the new one; reaching
        // the throw means the key was not replaced.
        try {
            decrypt(replaced, output);
            throw new AssertionError("old data decrypted under the new key");
        } catch (AEADBadTagException expected) {
        }
    }
}
