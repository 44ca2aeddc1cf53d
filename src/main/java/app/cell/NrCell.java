package app.cell;

public class NrCell extends BaseCell {
    public int tac;
    public long nci;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + nci;
    }
}
