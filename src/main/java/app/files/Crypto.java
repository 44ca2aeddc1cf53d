/*
 * Turns strings into and back from the sealed Base64 form kept in the device store. decrypt
 * reverses encrypt, and each call looks up the same device key again.
 */
package app.files;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.core.AppState;
import crypto.DataCipher;
import util.FeatureFlags;

// Seals a value for the device store: DataCipher under the device key, as Base64.
public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String value) throws Exception {
        // The value is UTF-8 encoded before sealing, and NO_WRAP keeps the Base64 result on one
        // line.
        byte[] sealed = DataCipher.encrypt(FeatureFlags.getDeviceKey(AppState.appContext), value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    public static String decrypt(String value) throws Exception {
        byte[] plain = DataCipher.decrypt(FeatureFlags.getDeviceKey(AppState.appContext), Base64.decode(value, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
