package buffer;

/** Sizes used when laying out the collection buffer's vectors. */
public final class BufferConstants {
    /** Bytes of one vector element (a table offset). */
    public static final int elementSize = 4;

    private BufferConstants() {}
}
