/*
 * Serves several unrelated roles, chosen by the constructor and recorded in type, with context and
 * data holding whatever objects that role needs. The roles include a job queue drained on the
 * shared TaskRunner's handler, a three-call rate check that slows a LocationEngine, a transforming
 * Flow wrapper, push-setting callbacks, Flutter key, settings and binary message handling, and the
 * start of a collection tunnel. Each method casts context and data to the types its own
 * constructor stored, so calling a method meant for another role throws ClassCastException.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.message.api.UPushSettingCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.bridge.ActionRunnable;
import app.bridge.ValueHolder;
import app.cell.CellManager;
import app.collect.TunnelFactory;
import app.context.AppContext;
import app.device2.FailureReporter;
import app.device2.SuccessReplier;
import app.device2.UmengPlugin;
import app.flow.FlowTransform;
import app.flow.TransformingCollector;
import app.location.ServiceWrapper;
import app.location.TypedHolder;
import app.messaging.MessageSource;
import app.messaging.Messenger;
import app.offline.PendingEvent;
import app.offline.TunnelCollector;
import app.sdk.SdkManager;
import app.sdk.SessionIds;
import app.sensor.AccelerometerService;
import app.support.DelegatingRunnable;
import app.task.LocationEngine;
import app.tunnel.Tunnel;
import app.tunnel.TunnelCallback;
import app.tunnel.TunnelListener;
import app.webview.ReplyHandler;

import collection.CollectionCallback;

import device.DeviceInfo;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.embedding.engine.systemchannels.LocalizationChannel;
import io.flutter.embedding.engine.systemchannels.SettingsChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger2;

public final class ChannelHandler implements UPushSettingCallback, KeyboardManager.Responder, Flow, BasicMessageChannel.Reply,
      BinaryMessenger.BinaryMessageHandler, TunnelListener {
   /**
    * Shared queue instance built by getInstance; volatile so the double-checked lock there never
    * hands out a half-built object.
    */
   public static volatile ChannelHandler instance;
   public static Messenger sharedMessenger;
   /**
    * Role tag set once by each constructor; checkActivity branches on it.
    */
   public final int type;
   public Object context;
   public Object data;

   /**
    * Rate-check role: data keeps at most three elapsedRealtime stamps that checkActivity slides
    * over.
    */
   public ChannelHandler(LocationEngine engine) {
      this.type = 1;
      this.context = engine;
      this.data = new LinkedList();
   }

   /**
    * Job-queue role: the queue starts with a StartupJob, and a drain is scheduled at once with no
    * delay.
    */
   public ChannelHandler(Context context) {
      this.type = 0;
      ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
      this.data = queue;
      this.context = context;
      queue.add(new StartupJob(this));
      this.scheduleNext(0L);
   }

   public ChannelHandler() {
      this.type = 6;
      this.context = new Object();
      this.data = new JSONObject();
   }

   /**
    * context and data stay null here, so isBound reports false.
    */
   public ChannelHandler(int type) {
      this.type = type;
   }

   public ChannelHandler(int type, Object data, Object context) {
      this.type = type;
      this.data = data;
      this.context = context;
   }

   public ChannelHandler(Object context, Object data, int type, boolean ignored) {
      this.type = type;
      this.context = context;
      this.data = data;
   }

   /**
    * Links the callback's delegate back to this handler, wrapped in a LinkedCallback tagged 20.
    */
   public ChannelHandler(MessageSource source, LinkedCallback callback) {
      this.type = 13;
      this.data = source;
      this.context = callback;
      callback.delegate = new LinkedCallback(20, this);
   }

   /**
    * Key-event role: the combiner merges a pending dead-key accent into the next character, and
    * data holds the key event channel in its payload.
    */
   public ChannelHandler(ValueHolder keyEventChannel) {
      this.type = 7;
      this.context = new KeyboardManager.CharacterCombiner();
      this.data = keyEventChannel;
   }

   /**
    * Registers a JSON method handler on flutter/localization; context is left null.
    */
   public ChannelHandler(BinaryMessenger messenger) {
      this.type = 10;
      LocalizationChannel.Handler handler = new LocalizationChannel.Handler(this);
      MethodChannel channel = new MethodChannel(messenger, "flutter/localization", JSONMethodCodec.INSTANCE, null);
      this.data = channel;
      channel.setMethodCallHandler(handler);
   }

   /**
    * Every call, even one that reuses the existing instance, replaces context with the given one,
    * so the last caller's context replaces any earlier one.
    */
   public static ChannelHandler getInstance(Context context) {
      if (instance == null) {
         synchronized (ChannelHandler.class) {
            if (instance == null) {
               instance = new ChannelHandler(context);
            }
         }
      }

      instance.context = context;
      return instance;
   }

   public void checkActivity() {
      switch (this.type) {
      case 1:
         // Drops the oldest stamp so that, after the add below, the list holds the three latest
         // calls.
         if (((LinkedList) this.data).size() == 3) {
            ((LinkedList) this.data).removeFirst();
         }

         AppContext.clock.getClass();
         long now = SystemClock.elapsedRealtime();
         ((LinkedList) this.data).add(now);
         // Example: calls at 0, 20 and 50 seconds all lie within 60000 ms of now, so the iterator
         // runs out and decelerateUntil becomes now plus 10 seconds; with stamps at 0, 40 and 70
         // seconds the first gap is 70000 ms and the loop exits with no change.
         if (((LinkedList) this.data).size() == 3) {
            Iterator iterator = ((LinkedList) this.data).iterator();

            // three calls within the last minute switch the engine to decelerated mode
            do {
               if (!iterator.hasNext()) {
                  ((LocationEngine) this.context).decelerateUntil = now + 10000L;
                  Logger2.info("nlmgr", "enter active decelerate：" + ((LocationEngine) this.context).decelerateUntil);
                  ((LocationEngine) this.context).dispatch(100092);
                  LocationEngine engine = (LocationEngine) this.context;
                  if (engine.state == 0) {
                     engine.dispatch(100097);
                  }
                  return;
               }
            } while (now - (Long) iterator.next() <= 60000L);
         }

         return;
      default:
         synchronized (this.context) {
            return;
         }
      }
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // The ref is a shared slot passed into the transforming collector along with the downstream
      // collector and the transform from context; upstream values come from the Flow in data.
      Ref.ObjectRef ref = new Ref.ObjectRef();
      TransformingCollector transforming = new TransformingCollector(ref, collector, (FlowTransform) this.context);
      Object result = ((Flow) this.data).collect(transforming, continuation);
      // A suspended upstream passes the suspension marker straight up. Only a completed collection
      // returns Unit.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }

      return Unit.INSTANCE;
   }

   public boolean isBound() {
      return this.context != null;
   }

   @Override
   public void onFailure(String errorCode, String errorMessage) {
      Intrinsics.checkNotNullParameter(errorCode, "errorCode");
      Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
      ((UmengPlugin) this.data).activity.runOnUiThread(new FailureReporter((ReplyHandler) this.context, errorCode, errorMessage, 1));
   }

   @Override
   public void handleEvent(KeyEvent event, KeyboardManager.Responder.OnKeyEventHandledCallback callback) {
      int action = event.getAction();
      // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded; any other action, such as
      // ACTION_MULTIPLE, is reported unhandled at once.
      if (action != 0 && action != 1) {
         callback.onKeyEventHandled(false);
      } else {
         Character character = ((KeyboardManager.CharacterCombiner) this.context).applyCombiningCharacterToBaseCharacter(event.getUnicodeChar());
         int isKeyUp;
         if (action == 0) {
            isKeyUp = 0;
         } else {
            isKeyUp = 1;
         }

         // Flutter's answer about whether the framework handled the key is passed straight back to
         // the callback.
         KeyEventChannel.EventResponseHandler reply = callback::onKeyEventHandled;
         BasicMessageChannel channel = (BasicMessageChannel) ((ValueHolder) this.data).payload;
         HashMap message = new HashMap();
         String text;
         if (isKeyUp != 0) {
            text = "keyup";
         } else {
            text = "keydown";
         }

         message.put("type", text);
         message.put("keymap", "android");
         message.put("flags", event.getFlags());
         // Meta-free code point: with Shift held on A, plainCodePoint is 97 ('a') while codePoint
         // is 65 ('A').
         message.put("plainCodePoint", event.getUnicodeChar(0));
         message.put("codePoint", event.getUnicodeChar());
         message.put("keyCode", event.getKeyCode());
         message.put("scanCode", event.getScanCode());
         message.put("metaState", event.getMetaState());
         // Keys with no character (arrows, modifiers) send no "character".
         if (character != null) {
            message.put("character", character.toString());
         }
         message.put("source", event.getSource());
         message.put("deviceId", event.getDeviceId());
         message.put("repeatCount", event.getRepeatCount());
         channel.send(message, KeyEventChannel.createReplyHandler(reply));
      }
   }

   @Override
   public void onSuccess() {
      // Success is posted to the plugin activity's UI thread as a SuccessReplier on the same reply
      // handler.
      Activity activity = ((UmengPlugin) this.data).activity;
      SuccessReplier replier = new SuccessReplier((ReplyHandler) this.context, 1);
      activity.runOnUiThread(replier);
   }

   @Override
   public void reply(Object reply) {
      com.xiaomi.push.service.G_2 holder = (com.xiaomi.push.service.G_2) this.context;
      ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) holder.b;
      SettingsChannel.SentConfiguration configuration = (SettingsChannel.SentConfiguration) this.data;
      queue.remove(configuration);
      if (!((ConcurrentLinkedQueue) holder.b).isEmpty()) {
         Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + configuration.generationNumber);
      }

   }

   @Override
   public void onMessage(ByteBuffer buffer, BinaryMessenger.BinaryReply reply) {
      BasicMessageChannel channel = (BasicMessageChannel) this.context;
      try {
         ((BasicMessageChannel.MessageHandler) this.data).onMessage(channel.codec.decodeMessage(buffer),
               value -> reply.reply(channel.codec.encodeMessage(value)));
      } catch (RuntimeException e) {
         Log.e("BasicMessageChannel#" + channel.name, "Failed to handle message", e);
         reply.reply(null);
      }
   }

   /**
    * Posts one DrainTask on the shared runner's handler after delay milliseconds; an empty queue
    * posts nothing.
    */
   public void scheduleNext(long delay) {
      if (!((ConcurrentLinkedQueue) this.data).isEmpty()) {
         DrainTask task = new DrainTask(this);
         TaskRunner runner = TaskRunners.shared;
         runner.handler.postDelayed(new DelegatingRunnable(runner, task, 12, false), delay);
      }
   }

   @Override
   public void startTunnel(CollectionCallback callback) {
      synchronized ((byte[]) ((ServiceWrapper) this.context).lock) {
         ServiceWrapper wrapper = (ServiceWrapper) this.context;
         SdkManager session = new SdkManager(12);

         try {
            session.secondary = Calendar.getInstance();
            KeyValueStore store = AppContext.keyValueStore;
            // The stored value is keyed by device id plus "_tunnel", so each device keeps its own
            // entry.
            String key = DeviceInfo.getDeviceId().concat("_tunnel");
            store.getClass();
            session.extra = KeyValueStore.read(key);
            session.primary = SessionIds.next();
         } catch (Throwable e) {
         }

         wrapper.session = session;
         wrapper.callback = callback;
         TunnelFactory factory = AppContext.tunnelFactory;
         CollectionCallback currentCallback = (CollectionCallback) wrapper.callback;
         TunnelCallback listener = new TunnelCallback();
         listener.wrapper = wrapper;
         wrapper.tunnel = factory.create(currentCallback, listener);
         wrapper.collector = new TunnelCollector();
         ((TunnelCollector) wrapper.collector).start((SdkManager) wrapper.session, (TypedHolder) this.data, (CollectionCallback) wrapper.callback);
         AccelerometerService service = AppContext.services.getScheduler();
         ActionRunnable action = (ActionRunnable) wrapper.action;
         CollectionCallback attachedCallback = (CollectionCallback) wrapper.callback;
         ((CellManager) service).registerListener(action, attachedCallback);
         // Pending events are replayed in the order they were added, then the list is cleared so
         // none is sent twice.
         Iterator iterator = ((ArrayList) wrapper.pendingEvents).iterator();

         // replay events that arrived before the tunnel existed
         while (iterator.hasNext()) {
            PendingEvent event = (PendingEvent) iterator.next();
            Tunnel tunnel = (Tunnel) wrapper.tunnel;
            int code = event.code;
            int arg1 = event.arg1;
            int arg2 = event.arg2;
            boolean flag = event.flag;
            tunnel.sendEvent(flag, code, arg1, arg2);
         }

         ((ArrayList) wrapper.pendingEvents).clear();
      }
   }

   /**
    * Peeks at the head job without removing it and schedules a drain only when that job says it
    * should run; an empty queue schedules nothing.
    */
   public void tryFlush(long delay) {
      QueuedJob job = (QueuedJob) ((ConcurrentLinkedQueue) this.data).peek();
      if (job != null && job.shouldRun()) {
         this.scheduleNext(delay);
      }

   }
}
