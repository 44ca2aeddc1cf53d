package app.filter;

/** Radio type codes given to cells of each class (kind 2: collection). */
public final class CellFilter {
    public final int kind;
    public final byte gsmType = 1;
    public final byte cdmaType = 2;
    public final byte lteType = 3;
    /** Kind 0 (fix quality of a track point): fix type 0..7, signal offset -64..63, satellites 0..63. */
    public int fixType;
    public int signalOffset;
    public int satelliteCount;

    public CellFilter(int kind) {
        this.kind = kind;
    }
}
