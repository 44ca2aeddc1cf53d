package app.filter;

/** Radio type codes given to cells of each class (kind 2: collection). */
public final class CellFilter {
    public final int kind;
    public final byte gsmType = 1;
    public final byte cdmaType = 2;
    public final byte lteType = 3;

    public CellFilter(int kind) {
        this.kind = kind;
    }
}
