package app.cell;

/** A cell reported with LTE-style identifiers (tac, ci); request.RequestDataBuilder reads it as the WCDMA cell (lac, cid, psc). */
public class LteCellInfo extends BaseCell {
    public int tac;
    public int ci;
    public int channel;
    public int physicalCellId;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + ci;
    }
}
