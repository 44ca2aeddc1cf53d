/*
 * Runs one of fifteen numbered jobs, picked by kind, and casts payload to the type that job needs;
 * any other kind goes to a default job. This lets one Runnable class be posted to handlers and
 * executors for many unrelated plugins. Two jobs schedule further work. The instance-manager pass
 * reposts its release task after draining, and the serial-executor job submits a new kind-5 task
 * while work remains. Kinds 9, 10 and 12 share one pattern: they prepend null to a stored list and
 * hand the list to a reply target.
 */
package app.webview;

import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.bridge.ByteBlob;
import app.core2.ChannelNameLoader;
import app.core2.EventApiHolder;
import app.core2.NetworkTypes;
import app.device2.ChannelCallHandler;
import app.location.core.NoOpTask;
import app.location.core.PluginBridge;
import app.push.ByteString;
import app.push.PushUtils;

import async.SerialExecutor;

import camera.CameraMessages;
import camera.CameraWorker;
import camera.ChannelReply;
import camera.PendingAction;
import camera.ReplyBuffer;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;

import com.xiaomi.push.service.S_2;

import deferral.TaskHost;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.platform.PlatformViewsController;

import pending.PendingTask;

import pigeon.InstanceManager;
import pigeon.InstanceManagerApi;
import pigeon.RemovalReply;
import pigeon.WeakEntry;

import pigeon.ReplyStub;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch taken in run; values outside 0 to 14 take the default branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the chosen branch expects, so a kind paired with the wrong payload
     * throws ClassCastException.
     */
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ArrayList arrayList;
        switch (this.kind) {
            case 0:
                ((Result) this.payload).notImplemented();
                return;
            case 1:
                TaskHost taskHost = (TaskHost) this.payload;
                arrayList = taskHost.pendingTasks;
                // The head task runs before it is removed. If its action sets blocker, that task
                // is still removed, then the loop stops and leaves the rest queued. If the action
                // throws, the task stays at the head.
                while (!arrayList.isEmpty() && taskHost.blocker == null) {
                    ((PendingTask) arrayList.get(0)).action.run();
                    arrayList.remove(0);
                }
                return;
            case 2:
                InstanceManager instanceManager = (InstanceManager) this.payload;
                // Once stopped, the pass returns without reposting releaseTask, which ends the
                // periodic cleanup.
                if (!instanceManager.stopped) {
                    // Drains collected references and schedules the next pass.
                    while (true) {
                        WeakEntry weakEntry = (WeakEntry) instanceManager.referenceQueue.poll();
                        if (weakEntry == null) {
                            // Reposting happens only when the queue is empty, so one pass clears
                            // every reference collected so far and then waits releaseDelay before
                            // the next.
                            instanceManager.handler.postDelayed(instanceManager.releaseTask, instanceManager.releaseDelay);
                            return;
                        }
                        HashMap hashMap = instanceManager.identifiers;
                        // Kotlin runtime check: a map marked as a read-only Kotlin collection
                        // makes throwCce throw ClassCastException, so the removal below runs only
                        // on a mutable map; the throw null after it is never reached.
                        if (hashMap instanceof KMappedMarker) {
                            if (!(hashMap instanceof KMutableMap)) {
                                TypeIntrinsics.throwCce(hashMap, "kotlin.collections.MutableMap");
                                throw null;
                            }
                        }
                        Long l = (Long) hashMap.remove(weakEntry);
                        // A null identifier means the entry had no mapping left, so no removal
                        // message is sent for it.
                        if (l != null) {
                            instanceManager.weakInstances.remove(l);
                            instanceManager.strongInstances.remove(l);
                            ByteBlob byteBlob = instanceManager.apiHolder;
                            long identifier = l;
                            InstanceManagerApi api = (InstanceManagerApi) byteBlob.value;
                            RemovalReply removalReply = new RemovalReply(identifier);
                            BasicMessageChannel pigeonChannel = new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (MessageCodec) InstanceManagerApi.codecProvider.get(), null);
                            // Tells the Dart side to drop its strong reference for this
                            // identifier, sent as a one-element list; the reply goes to a
                            // ChannelCallHandler of kind 2 holding the identifier.
                            pigeonChannel.send(PushUtils.toSingletonList(l), new ChannelCallHandler(2, removalReply));
                        }
                    }
                } else {
                    return;
                }
            case 3:
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver = (ConnectivityBroadcastReceiver) this.payload;
                EventSink eventSink = connectivityBroadcastReceiver.events;
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityBroadcastReceiver.connectivity.connectivityManager;
                // Sends the event sink the description NetworkTypes builds from the capabilities
                // of the currently active network.
                eventSink.success(NetworkTypes.describe(
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 4:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) this.payload;
                LifecycleRegistry registry = lifecycleOwner.registry;
                int resumedCount = lifecycleOwner.resumedCounter;
                // ON_PAUSE goes out before the ON_STOP check, and that check reads pauseSent after it may
                // have been set just above.
                if (resumedCount == 0) {
                    lifecycleOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // stopSent is set only after ON_STOP is dispatched. If resumedCounter is nonzero
                // but startedCounter is 0 and pauseSent was set on an earlier run, ON_STOP is
                // still sent. Example: with both counters at 0, one run sends ON_PAUSE and then
                // ON_STOP.
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 5:
                SerialExecutor serialExecutor = (SerialExecutor) this.payload;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue concurrentLinkedQueue = serialExecutor.tasks;
                AtomicBoolean atomicBoolean = serialExecutor.running;
                // The compare-and-set lets only one thread run a queued task at a time. A run that
                // finds the flag already set does nothing, because the active run resubmits when
                // it finishes.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // Only one task runs per execution, so other work on the executor can
                        // interleave; three queued tasks take three submissions.
                        Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    } finally {
                        // This sits in finally so that a throwing task still clears the flag and
                        // hands the remaining queue to a fresh submission; the exception itself
                        // still propagates.
                        atomicBoolean.set(false);
                        if (!concurrentLinkedQueue.isEmpty()) {
                            executor.execute(new DispatchTask(5, serialExecutor));
                        }
                    }
                }
                return;
            case 6:
                ((FlutterLoader) ((ChannelNameLoader) this.payload).engine).flutterJNI.prefetchDefaultFontManager();
                return;
            case 7:
                ((PlatformViewsController) this.payload).finishFrame(false);
                return;
            case 8:
                ((CameraWorker) this.payload).thread.start();
                return;
            case 9:
                ReplyBuffer replyBuffer = (ReplyBuffer) this.payload;
                ArrayList bufferedValues = replyBuffer.values;
                // Inserting null at index 0 shifts the buffered values up by one, so the target
                // receives null followed by them in their original order.
                bufferedValues.add(0, null);
                replyBuffer.target.reply(bufferedValues);
                return;
            case 10:
                S_2 service = (S_2) this.payload;
                ArrayList serviceReplies = (ArrayList) service.c;
                // Same pattern as kind 9, using the service's list in c and the reply target in b.
                serviceReplies.add(0, null);
                ((ByteString) service.b).reply(serviceReplies);
                return;
            case 11:
                ((PendingAction) this.payload).perform();
                return;
            case 12:
                PluginBridge pluginBridge = (PluginBridge) this.payload;
                arrayList = (ArrayList) pluginBridge.target;
                // Same pattern as kind 9, using the bridge's target list and its delegate as the
                // reply target.
                arrayList.add(0, null);
                ((ByteString) pluginBridge.delegate).reply(arrayList);
                return;
            case 13:
                ((PendingAction) this.payload).perform();
                return;
            case 14:
                EventApiHolder eventApiHolder = (EventApiHolder) this.payload;
                S_2 eventApi = (S_2) eventApiHolder.api;
                ReplyStub callbackStub = new ReplyStub(18);
                // The channel name is the fixed CameraEventApi.closed name with the string held in
                // eventApi.c appended.
                String channelName =
                        "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + ((String) eventApi.c);
                // Sends a null message; the reply goes to a ChannelReply built from the stub and
                // the same channel name.
                new BasicMessageChannel((BinaryMessenger) eventApi.b, channelName, CameraMessages.codec, null)
                        .send(null, new ChannelReply(callbackStub, channelName, 1));
                return;
            default:
                NoOpTask noOpTask = (NoOpTask) this.payload;
                // getClass only dereferences payload, so a null payload throws
                // NullPointerException and any other payload leads to no action.
                noOpTask.getClass();
                return;
        }
    }
}
