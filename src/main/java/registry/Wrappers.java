package registry;

import keyset.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

/** The registry of primitive wrappers (SdkManager.wrapPrimitive). */
public final class Wrappers {
    public static final Wrappers registry = new Wrappers();
    public final AtomicReference<WrapperState> state = new AtomicReference<>(new WrapperState());

    public synchronized void register(PrimitiveWrapper wrapper) {
        WrapperState next = new WrapperState();
        next.wrappers.putAll(state.get().wrappers);
        next.wrappers.put(wrapper.getPrimitiveClass(), wrapper);
        state.set(next);
    }

    /** The input primitive class of the wrapper for cls, or null when none is registered. */
    public Class getWrapper(Class cls) throws GeneralSecurityException {
        PrimitiveWrapper wrapper = (PrimitiveWrapper) state.get().wrappers.get(cls);
        return wrapper == null ? null : wrapper.getInputPrimitiveClass();
    }
}
