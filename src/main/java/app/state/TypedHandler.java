package app.state;

// The engine's state handler, picked by kind (13 in InitThread), with its current state.
public final class TypedHandler {

    public final int kind;
    public volatile Object state;

    public TypedHandler(int kind) {
        this.kind = kind;
    }
}
