// Stand-in for the Xiaomi push SDK's notification-channel statistics counters.
package app.core2;

public class CollectStats {
    public int appCount;
    public long channelCount;
    public int packCount;
    public long totalSize;

    public void addPack() {
        packCount++;
    }
}
