package app.collect;

import app.cell.BaseCell;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cell part of one collection: the cells seen, the primary and secondary registered cells, and
 * the recent registered cells (history).
 */
public final class CollectionData {
    public byte type;
    public String tag = "";
    public BaseCell mainCell;
    public BaseCell primaryCell;
    public BaseCell secondaryCell;
    public final CopyOnWriteArrayList<BaseCell> cells = new CopyOnWriteArrayList<>();
    public final ArrayList<BaseCell> history = new ArrayList<>();

    /** True when both are null or both are the same cell. */
    public static boolean sameCell(BaseCell a, BaseCell b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
