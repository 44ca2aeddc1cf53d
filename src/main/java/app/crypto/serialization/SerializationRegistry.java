/*
 * Stateless wrapper with a single instance, reachable under two names, that passes every parse to
 * Tink's global MutableSerializationRegistry.
 */
package app.crypto.serialization;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.internal.MutableSerializationRegistry;

import java.security.GeneralSecurityException;

/** Parses key serializations through Tink's global serialization registry (legacy keys included). */
public final class SerializationRegistry {
    public static final SerializationRegistry INSTANCE = new SerializationRegistry();
    public static final SerializationRegistry globalInstance = INSTANCE;

    public Key parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        // InsecureSecretKeyAccess.get() lets the parser read secret key material, and the legacy
        // fallback covers key types that have no registered parser.
        return MutableSerializationRegistry.globalInstance().parseKeyWithLegacyFallback(serialization, InsecureSecretKeyAccess.get());
    }
}
