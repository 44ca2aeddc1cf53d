package app.core2;

/** A link in a callback chain: owner is the object it belongs to, delegate the next link. */
public class LinkedCallback {
    public final int kind;
    public final Object owner;
    public LinkedCallback delegate;

    public LinkedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
