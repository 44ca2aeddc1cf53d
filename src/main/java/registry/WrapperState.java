package registry;

import java.util.HashMap;

/** Registered primitive wrappers: wrapped primitive class -> keyset.PrimitiveWrapper. */
public final class WrapperState {
    public final HashMap wrappers = new HashMap();
}
