package app.core2;

// An engine component picked by kind (24 main, 20 store backend, 27 auxiliary), with its state.
public final class TypedComponent {

    public final int kind;
    public Object state;

    public TypedComponent(int kind) {
        this.kind = kind;
    }
}
