package holder;

import app.location.ServiceWrapper;

/** The engine's shared service wrapper, set when the engine starts. */
public final class ServiceLocator {
    public static volatile ServiceWrapper wrapper;
}
