/*
 * GSM cell keyed by mcc#mnc#lac#cid; channel, bsic and timing advance stay out of equality.
 */
package app.cell;

public class GsmCell extends BaseCell {
    public int lac;
    public int cid;
    public int channel;
    public int bsic;
    public int timingAdvance;

    @Override
    public String getKey() {
        return mcc + "#" + mnc + "#" + lac + "#" + cid;
    }
}
