// Stand-in for webview_flutter_android (a Flutter plugin whose Android code is not served here):
// the pigeon instance manager. Instances are kept under identifiers, weakly and strongly; a
// collected weak instance is released by the app's DispatchTask kind 2, which tells Dart to drop
// its strong reference through apiHolder.value (an InstanceManagerApi).
package pigeon;

import android.os.Handler;
import android.os.Looper;

import app.bridge.ByteBlob;
import app.webview.DispatchTask;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class InstanceManager {
    /** WeakEntry -> identifier. */
    public final HashMap identifiers = new HashMap();
    /** identifier -> WeakEntry. */
    public final HashMap weakInstances = new HashMap();
    /** identifier -> instance. */
    public final HashMap strongInstances = new HashMap();
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable releaseTask = new DispatchTask(2, this);
    public long releaseDelay = 3000L;
    public boolean stopped;
    public final ByteBlob apiHolder;

    /** Identifiers of instances created on this side start here (below are Dart's). */
    public long nextIdentifier = 65536;

    public InstanceManager(InstanceManagerApi api) {
        this(new ByteBlob(30, api));
    }

    /** apiHolder: a ByteBlob of kind 30 holding the InstanceManagerApi (the registrar's finalization listener). */
    public InstanceManager(ByteBlob apiHolder) {
        this.apiHolder = apiHolder;
        handler.postDelayed(releaseTask, releaseDelay);
    }

    /** The identifier of a held instance, or null. */
    public Long getIdentifierForStrongReference(Object instance) {
        for (Object entry : weakInstances.entrySet()) {
            if (((WeakEntry) ((java.util.Map.Entry) entry).getValue()).get() == instance) {
                return (Long) ((java.util.Map.Entry) entry).getKey();
            }
        }
        return null;
    }

    /** Adds an instance created on this side under a new identifier and returns it. */
    public long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        addInstance(instance, identifier);
        return identifier;
    }

    public void addInstance(Object instance, long identifier) {
        WeakEntry entry = new WeakEntry(instance, referenceQueue);
        identifiers.put(entry, identifier);
        weakInstances.put(identifier, entry);
        strongInstances.put(identifier, instance);
    }

    public boolean containsInstance(Object instance) {
        for (Object entry : weakInstances.values()) {
            if (((WeakEntry) entry).get() == instance) {
                return true;
            }
        }
        return false;
    }

    /** Drops the strong reference of an identifier; the weak one stays until collected. */
    public Object remove(long identifier) {
        return strongInstances.remove(identifier);
    }

    public void clear() {
        identifiers.clear();
        weakInstances.clear();
        strongInstances.clear();
    }

    public void stopFinalizationListener() {
        handler.removeCallbacks(releaseTask);
        stopped = true;
    }
}
