// Stand-in for the Xiaomi push SDK's call timer: runs each loader and keeps min/max/total times.
package app.core2;

public class CallTimeStats {
    public long maxCallTime;
    public long minCallTime;
    public long totalCallTime;
    public long callCount;
    public long startTime;
    public long endTime;

    public Object call(ChannelNameLoader loader) {
        long start = System.currentTimeMillis();
        if (startTime == 0L) {
            startTime = start;
        }
        Object result = loader.load();
        long end = System.currentTimeMillis();
        long time = end - start;
        maxCallTime = Math.max(maxCallTime, time);
        minCallTime = callCount == 0 ? time : Math.min(minCallTime, time);
        totalCallTime += time;
        callCount++;
        endTime = end;
        return result;
    }
}
