package app.cell;

public class CdmaCell extends BaseCell {
    public int sid;
    public int nid;
    public int bid;

    @Override
    public String getKey() {
        return sid + "#" + nid + "#" + bid;
    }
}
