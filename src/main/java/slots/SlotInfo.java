package slots;

// A slot of a fixed-size table: its key and value.
public final class SlotInfo {

    public long key;
    public Object value;
}
