package app.crypto;

import static org.junit.Assert.assertEquals;

import app.sdk.SdkManager;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.proto.Keyset;

import java.security.GeneralSecurityException;

import keyset.KeysetReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Secure storage's Tink keyset role (SdkManager.readKeyset): an encrypted keyset opens only under its master key. */
@RunWith(RobolectricTestRunner.class)
public class TinkKeysetTest {
    @Test
    public void encryptedKeysetOpensOnlyUnderItsMasterKey() throws Exception {
        AeadConfig.register();
        Aead master = KeysetHandle.generateNew(PredefinedAeadParameters.AES256_GCM).getPrimitive(RegistryConfiguration.get(), Aead.class);
        KeysetHandle keyset = KeysetHandle.generateNew(PredefinedAeadParameters.AES128_GCM);
        byte[] stored = TinkProtoKeysetFormat.serializeEncryptedKeyset(keyset, master, new byte[0]);

        // Good: the right master key gives the keyset back (SdkManager kind 5 holds its proto).
        SdkManager read = SdkManager.readKeyset(new KeysetReader(stored), master);
        assertEquals(5, read.kind);
        assertEquals(keyset.getPrimary().getId(), ((Keyset) read.primary).getPrimaryKeyId());

        // Bad: under another master key the keyset fails to decrypt.
        Aead other = KeysetHandle.generateNew(PredefinedAeadParameters.AES256_GCM).getPrimitive(RegistryConfiguration.get(), Aead.class);
        try {
            SdkManager.readKeyset(new KeysetReader(stored), other);
            throw new AssertionError("read under the wrong master key");
        } catch (GeneralSecurityException expected) {
        }
    }
}
