/*
 * LTE cell whose key, and so its equals and hashCode, is mcc#mnc#tac#ci; rsrp, rsrq and snr change
 * between sightings without changing it.
 */
package app.cell;

public class LteCell extends BaseCell {
    public int tac;
    public int ci;
    public int channel;
    public int physicalCellId;
    /** Timing advance. */
    public int signalInfo;
    public int rsrp;
    public int rsrq;
    public int snr;
    public int channelQuality;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + tac + "#" + ci;
    }
}
