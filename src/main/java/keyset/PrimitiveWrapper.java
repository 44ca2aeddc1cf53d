package keyset;

import java.security.GeneralSecurityException;

/** Wraps a primitive set (com.xiaomi.push.service.G_2, Tink primitive-set role) into one primitive. */
public interface PrimitiveWrapper {
    Class getInputPrimitiveClass();

    Class getPrimitiveClass();

    Object wrap(com.xiaomi.push.service.G_2 primitiveSet) throws GeneralSecurityException;
}
