package app.location.core;

/** Host-supplied engine config: the location request dispatcher (a LocationDispatcher2). */
public final class SchemaFactory {

    public Object dispatcher;

    public SchemaFactory(Object dispatcher) {
        this.dispatcher = dispatcher;
    }
}
