/*
 * Static helpers that hand straight to Tink: createPrimitive builds a primitive from a key-manager
 * type url and serialized key value, createWrapped from a parsed Key; both pass on Tink's
 * GeneralSecurityException.
 */
package keyset;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

/** Primitives of keys, through Tink's registries: by key-manager type url, or from a parsed key. */
public final class PrimitiveRegistry {
    /**
     * Holds the global mutable registry, captured once when the class loads; createWrapped calls
     * globalInstance itself instead of reading this reference.
     */
    public static final AtomicReference registry = new AtomicReference(MutablePrimitiveRegistry.globalInstance());

    public static Object createPrimitive(String typeUrl, ByteString value, Class primitiveClass) throws GeneralSecurityException {
        return Registry.getPrimitive(typeUrl, value, primitiveClass);
    }

    public static Object createWrapped(Key key, Class primitiveClass) throws GeneralSecurityException {
        return MutablePrimitiveRegistry.globalInstance().getPrimitive(key, primitiveClass);
    }
}
