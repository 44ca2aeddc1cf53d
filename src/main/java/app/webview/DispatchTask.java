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
import app.push.PigeonChannel;
import app.push.PushUtils;

import async.SerialExecutor;

import camera.CameraMessages;
import camera.CameraWorker;
import camera.ChannelReply;
import camera.PendingAction;
import camera.ReplyBuffer;

import checks.TypeChecks;

import com.xiaomi.push.service.S_2;

import deferral.TaskHost;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import engine.EngineHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import markers.KotlinMarker;
import markers.MutableMapMarker;

import messaging.BinaryMessenger;
import messaging.ChannelCodec;
import messaging.EventSink;
import messaging.MethodResultSink;

import pending.PendingTask;

import pigeon.InstanceManager;
import pigeon.InstanceManagerApi;
import pigeon.RemovalReply;
import pigeon.WeakEntry;

import support.CallbackStub;

/**
 * One Runnable for several unrelated jobs selected by kind. payload must be the type each case
 * casts to, or run() throws ClassCastException.
 */
public final class DispatchTask implements Runnable {

    public final int kind;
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
                ((MethodResultSink) this.payload).notImplemented();
                return;
            case 1:
                TaskHost taskHost = (TaskHost) this.payload;
                arrayList = taskHost.pendingTasks;
                // Runs tasks from the head while blocker is null. A task is removed only after its
                // action returns, so one that throws stays at the head. An action that sets
                // blocker is still removed, and then the loop stops.
                while (!arrayList.isEmpty() && taskHost.blocker == null) {
                    ((PendingTask) arrayList.get(0)).action.run();
                    arrayList.remove(0);
                }
                return;
            case 2:
                InstanceManager instanceManager = (InstanceManager) this.payload;
                // Once stopped, a pass neither drains the queue nor reschedules itself.
                if (!instanceManager.stopped) {
                    // Drains collected references and schedules the next pass.
                    while (true) {
                        WeakEntry weakEntry = (WeakEntry) instanceManager.referenceQueue.poll();
                        if (weakEntry == null) {
                            // With the queue empty, the next pass is scheduled and this one ends.
                            instanceManager.handler.postDelayed(instanceManager.releaseTask, instanceManager.releaseDelay);
                            return;
                        }
                        HashMap hashMap = instanceManager.identifiers;
                        // A Kotlin-typed map must also be mutable before remove() is called;
                        // otherwise a cast exception is thrown.
                        if (hashMap instanceof KotlinMarker) {
                            if (!(hashMap instanceof MutableMapMarker)) {
                                TypeChecks.throwCastException(hashMap, "kotlin.collections.MutableMap");
                                throw null;
                            }
                        }
                        Long l = (Long) hashMap.remove(weakEntry);
                        // null means the reference was not tracked or was already removed, and
                        // nothing is sent.
                        if (l != null) {
                            instanceManager.weakInstances.remove(l);
                            instanceManager.strongInstances.remove(l);
                            ByteBlob byteBlob = instanceManager.apiHolder;
                            long identifier = l;
                            InstanceManagerApi api = (InstanceManagerApi) byteBlob.value;
                            RemovalReply removalReply = new RemovalReply(identifier);
                            // Asks the other side to drop its strong reference to this identifier;
                            // the reply goes to ChannelCallHandler.
                            PigeonChannel pigeonChannel = new PigeonChannel(api.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (ChannelCodec) InstanceManagerApi.codecProvider.get(), null);
                            pigeonChannel.send(PushUtils.singletonList(l), new ChannelCallHandler(2, removalReply));
                        }
                    }
                } else {
                    return;
                }
            case 3:
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver = (ConnectivityBroadcastReceiver) this.payload;
                EventSink eventSink = connectivityBroadcastReceiver.b;
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityBroadcastReceiver.a.b;
                eventSink.send(NetworkTypes.describe(
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 4:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) this.payload;
                LifecycleRegistry registry = lifecycleOwner.f;
                int resumedCount = lifecycleOwner.b;
                // ON_PAUSE goes out before the ON_STOP check, and that check reads c after it may
                // have been set just above.
                if (resumedCount == 0) {
                    lifecycleOwner.c = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 5:
                SerialExecutor serialExecutor = (SerialExecutor) this.payload;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue concurrentLinkedQueue = serialExecutor.tasks;
                AtomicBoolean atomicBoolean = serialExecutor.running;
                // Only one pass runs at a time. A pass that loses the race does nothing, because
                // the running pass re-checks the queue in finally.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // One task per pass; later tasks run in later passes on executor, in queue
                        // order.
                        Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    } finally {
                        // Cleared even if the task throws, and before the emptiness check, so a
                        // task queued while this one ran is still picked up.
                        atomicBoolean.set(false);
                        if (!concurrentLinkedQueue.isEmpty()) {
                            executor.execute(new DispatchTask(5, serialExecutor));
                        }
                    }
                }
                return;
            case 6:
                ((EngineHolder) ((ChannelNameLoader) this.payload).engine).flutterJni.prefetchDefaultFontManager();
                return;
            case 7:
                ((io.flutter.plugin.platform.o_2) this.payload).f(false);
                return;
            case 8:
                ((CameraWorker) this.payload).thread.start();
                return;
            case 9:
                ReplyBuffer replyBuffer = (ReplyBuffer) this.payload;
                ArrayList bufferedValues = replyBuffer.values;
                // Puts null in front of the values in place, so the replied list is one element
                // longer.
                bufferedValues.add(0, null);
                replyBuffer.target.reply(bufferedValues);
                return;
            case 10:
                S_2 service = (S_2) this.payload;
                ArrayList serviceReplies = (ArrayList) service.c;
                // Adds the same in-place leading null as kind 9.
                serviceReplies.add(0, null);
                ((ByteString) service.b).reply(serviceReplies);
                return;
            case 11:
                ((PendingAction) this.payload).perform();
                return;
            case 12:
                PluginBridge pluginBridge = (PluginBridge) this.payload;
                arrayList = (ArrayList) pluginBridge.target;
                // Adds the same leading null, to the target list itself.
                arrayList.add(0, null);
                ((ByteString) pluginBridge.delegate).reply(arrayList);
                return;
            case 13:
                ((PendingAction) this.payload).perform();
                return;
            case 14:
                EventApiHolder eventApiHolder = (EventApiHolder) this.payload;
                S_2 eventApi = (S_2) eventApiHolder.api;
                CallbackStub callbackStub = new CallbackStub(18);
                // The channel name is the fixed prefix with a string appended, and send passes no
                // message.
                String channelName =
                        "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + ((String) eventApi.c);
                new PigeonChannel((BinaryMessenger) eventApi.b, channelName, CameraMessages.codec, null)
                        .send(null, new ChannelReply(callbackStub, channelName, 1));
                return;
            default:
                NoOpTask noOpTask = (NoOpTask) this.payload;
                // Only dereferences payload: it throws NullPointerException on null, and otherwise
                // nothing happens.
                noOpTask.getClass();
                return;
        }
    }
}
