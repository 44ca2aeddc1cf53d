// Stand-in for AndroidX lifecycle (androidx.lifecycle:lifecycle-runtime, not served here): keeps
// the last event handled.
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public Event lastEvent;

    public void handleLifecycleEvent(Event event) {
        lastEvent = event;
    }
}
