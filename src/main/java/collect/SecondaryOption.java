package collect;

// Second half of the collection options pair: whether this part of collection is on.
public final class SecondaryOption {

    public boolean enabled;
}
