// Stand-in for the Xiaomi push SDK's usage record (a Thrift struct): type 19 is an activity visit.
package app.core2;

import java.util.BitSet;

public class UsageRecord {
    public String content;
    public long timestamp;
    public int type;
    public final BitSet isSetFlags = new BitSet(2);
}
