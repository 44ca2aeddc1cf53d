package app.cell;

/** A cell reported with LTE-style identifiers (tac, ci). */
public class LteCellInfo extends BaseCell {
    public int tac;
    public int ci;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + ci;
    }
}
