package app.cell;

public class LteCell extends BaseCell {
    public int tac;
    public int ci;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + ci;
    }
}
