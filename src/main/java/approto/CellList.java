package approto;

import java.util.ArrayList;

/** The scanned access points of the request (CellItem) and the age of the scan in seconds. */
public final class CellList extends ArrayList<CellItem> {
    public short scanAge;
}
