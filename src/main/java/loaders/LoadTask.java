package loaders;

import app.location.core.PluginBridge;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The body of PluginBridge.load, run on the IO dispatcher: the bridge's value. */
public final class LoadTask implements Function2 {
    public final PluginBridge owner;
    public final Continuation continuation;

    public LoadTask(PluginBridge owner, Continuation continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return owner.getValue();
    }
}
