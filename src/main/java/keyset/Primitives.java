/*
 * Builds a KeysetInfo that copies a keyset's primary key id and, for each key in list order, its
 * type url, status, output prefix type and key id.
 */
package keyset;

import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;

/** Keyset helpers: the keyset format version and a description without key material. */
public final class Primitives {
    public static final int version = 0;

    public static KeysetInfo describe(Keyset keyset) {
        KeysetInfo.Builder info = KeysetInfo.newBuilder().setPrimaryKeyId(keyset.getPrimaryKeyId());
        for (Keyset.Key key : keyset.getKeyList()) {
            // Only the type url is read from the key data, so the serialized key value never
            // enters the result.
            info.addKeyInfo(KeysetInfo.KeyInfo.newBuilder().setTypeUrl(key.getKeyData().getTypeUrl())
                    .setStatus(key.getStatus()).setOutputPrefixType(key.getOutputPrefixType()).setKeyId(key.getKeyId()).build());
        }
        return info.build();
    }
}
