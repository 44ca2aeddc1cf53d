package app.cell;

public class GsmCell extends BaseCell {
    public int lac;
    public int cid;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + lac + "#" + cid;
    }
}
