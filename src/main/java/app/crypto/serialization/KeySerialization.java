/*
 * Builds Tink's ProtoKeySerialization from keyset-proto enum values by looking up, through
 * reflection, the Tink constants that have the same names.
 */
package app.crypto.serialization;

import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;

/** Tink's ProtoKeySerialization of a keyset key, made from the keyset proto's enums (same constant names). */
public final class KeySerialization {
    public static ProtoKeySerialization create(String typeUrl, ByteString value, KeyData.KeyMaterialType materialType,
            OutputPrefixType prefixType, Integer idRequirement) throws GeneralSecurityException {
        try {
            // Each enum's name() selects the public static field with that name on Tink's type;
            // get(null) reads it, because static fields need no instance.
            return ProtoKeySerialization.create(typeUrl, value,
                    (ProtoKeySerialization.KeyMaterialType) ProtoKeySerialization.KeyMaterialType.class.getField(materialType.name()).get(null),
                    (ProtoKeySerialization.OutputPrefixType) ProtoKeySerialization.OutputPrefixType.class.getField(prefixType.name()).get(null),
                    idRequirement);
        } catch (ReflectiveOperationException e) {
            // A name with no matching constant ends up here, rethrown as GeneralSecurityException
            // with the reflective error as its cause.
            throw new GeneralSecurityException("unknown key material or prefix type", e);
        }
    }
}
