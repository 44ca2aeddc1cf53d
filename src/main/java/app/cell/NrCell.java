/*
 * NR cell keyed by mcc#mnc#tac#nci, with the long nci printed in full; signal values stay out of
 * the key.
 */
package app.cell;

public class NrCell extends BaseCell {
    public int tac;
    public long nci;
    public int channel;
    public int physicalCellId;
    public int ssRsrp;
    public int ssSinr;
    public int channelQuality;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + nci;
    }
}
