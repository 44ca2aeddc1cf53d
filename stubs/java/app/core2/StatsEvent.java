// Stand-in for the Xiaomi push SDK's statistics event (one stats record sent to the push service).
package app.core2;

import java.util.BitSet;

public class StatsEvent {
    public String category;
    public String name;
    public String data;
    public boolean fromSdk;
    public final BitSet issetFlags = new BitSet(3);
    public long counter;
    public String channel;
    public long timestamp;
    public String packageName;
    public String sourcePackage;
    public String id;

    public void setTimestamp(long value) {
        timestamp = value;
        issetFlags.set(1, true);
    }
}
