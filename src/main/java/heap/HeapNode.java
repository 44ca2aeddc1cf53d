package heap;

// Node of the 1-based heap in OfflineCore: ordered by key, and knows its own index (-1 when out).
public final class HeapNode {

    public long key;
    public int index = -1;

    public HeapNode(long key) {
        this.key = key;
    }
}
