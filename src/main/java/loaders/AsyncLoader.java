package loaders;

import kotlin.coroutines.Continuation;

/** Loads a value off the calling thread (a suspending load). */
public interface AsyncLoader {
    Object load(Continuation continuation);
}
