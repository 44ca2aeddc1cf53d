// Stand-in for webview_flutter_android (not served here): a weakly held managed instance.
package pigeon;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakEntry extends WeakReference<Object> {
    public WeakEntry(Object instance, ReferenceQueue queue) {
        super(instance, queue);
    }
}
