// Stand-in for AndroidX lifecycle (androidx.lifecycle:lifecycle-process, not served here): the
// process-wide counters and flags that the delayed pause/stop check reads.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
