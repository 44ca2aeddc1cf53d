package app.core2;

/**
 * Merged holder class. Method-channel role: the incoming-call handler of a channel, whose
 * {@code channel} a ReplyHandler (default kind) encodes its replies with.
 */
public class StorageConfig {
    public Object channel;

    public StorageConfig(Object channel) {
        this.channel = channel;
    }

    /** Pair role: first and second of a kind. Kind 13 is a built Custom Tabs intent (intent, options bundle); the key-value store holds its SharedPreferences in first. */
    public int kind;
    public Object first;
    public Object second;

    /**
     * Key-wrapping role (flutter_secure_storage RSA key cipher, SdkManager kind 2): the Android
     * keystore alias of the RSA pair that wraps the AES key.
     */
    public Object alias;
    /** OAEP (SHA-256, MGF1 with SHA-1) instead of PKCS#1 padding. */
    public boolean oaep;

    /** Key-wrapping role for this app: makes the RSA pair in the Android keystore if it is not there yet. */
    public StorageConfig(android.content.Context context, boolean oaep) throws Exception {
        this.alias = context.getPackageName() + ".FlutterSecureStoragePluginKey";
        this.oaep = oaep;
        java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.getKey((String) alias, null) == null) {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new android.security.keystore.KeyGenParameterSpec.Builder((String) alias,
                    android.security.keystore.KeyProperties.PURPOSE_ENCRYPT | android.security.keystore.KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(android.security.keystore.KeyProperties.DIGEST_SHA256, android.security.keystore.KeyProperties.DIGEST_SHA512)
                    .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(oaep ? android.security.keystore.KeyProperties.ENCRYPTION_PADDING_RSA_OAEP
                            : android.security.keystore.KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        }
    }

    public javax.crypto.Cipher createCipher() throws java.security.GeneralSecurityException {
        return javax.crypto.Cipher.getInstance(oaep ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding");
    }

    /** PKCS#1 padding takes no parameters; OAEP takes SHA-256 with MGF1 over SHA-1. */
    public java.security.spec.AlgorithmParameterSpec createParams() {
        return oaep ? new javax.crypto.spec.OAEPParameterSpec("SHA-256", "MGF1", java.security.spec.MGF1ParameterSpec.SHA1,
                javax.crypto.spec.PSource.PSpecified.DEFAULT) : null;
    }

    public java.security.Key unwrapKey(byte[] wrapped) throws Exception {
        java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        java.security.Key privateKey = keyStore.getKey((String) alias, null);
        if (privateKey == null) {
            throw new Exception("No key found under alias: " + alias);
        }
        javax.crypto.Cipher cipher = createCipher();
        cipher.init(javax.crypto.Cipher.UNWRAP_MODE, privateKey, createParams());
        return cipher.unwrap(wrapped, "AES", javax.crypto.Cipher.SECRET_KEY);
    }

    /** Preferences role (upload quota of SdkManager): values in prefs, written on commit. */
    public android.content.SharedPreferences prefs;
    private android.content.SharedPreferences.Editor editor;

    private android.content.SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putInt(int value, String key) {
        editor().putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public StorageConfig(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
