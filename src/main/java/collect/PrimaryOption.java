package collect;

// First half of the collection options pair: whether this part of collection is on.
public final class PrimaryOption {

    public boolean enabled;
}
