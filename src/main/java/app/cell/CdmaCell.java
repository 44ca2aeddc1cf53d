package app.cell;

public class CdmaCell extends BaseCell {
    public int sid;
    public int nid;
    public int bid;
    /** Base station coordinates as the cell reports them. */
    public int latitude;
    public int longitude;

    @Override
    public String getKey() {
        return sid + "#" + nid + "#" + bid;
    }
}
