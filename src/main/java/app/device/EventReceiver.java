/*
 * A single BroadcastReceiver whose kind, fixed at construction, picks one of several unrelated
 * handlers, and whose target is the object that handler casts and acts on. The handlers cover
 * orientation tracking, closing activities, firing a delayed alarm task, Wi-Fi scan bookkeeping,
 * BLE and location state events, scan-result processing, restarting a tracker once back online,
 * and releasing queued push notifications when the user unlocks. Several handlers pass their work
 * to a handler or executor instead of doing it inline. The receiver keeps no state of its own;
 * everything it updates lives in its target.
 */
package app.device;

import app.aps.ApsService;
import app.bridge2.MemoryStore;
import app.codes.Codes;
import app.core2.EventMessenger;
import app.executor.PushExecutors;
import app.location.scan.BackgroundTask;
import app.location.scan.BleScanState;
import app.location.scan.MagnetometerState;
import app.net.TimeUtils;
import app.offline.IntentTask;
import app.push.PushUtils;
import app.push.ByteString;
import app.pushlog.PushLog;
import app.pushtask.NotificationTask;
import app.support.AlarmTask;
import app.location.core.CrashLogger;
import app.task.ReceiverTask;
import app.tracker.AsyncLoader;
import util.FeatureFlags;
import app.wifi.DeviceUtils;
import app.wifi.WifiScanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;
import com.xiaomi.mipush.sdk.NotificationClickedActivity;
import com.xiaomi.push.service.G_2;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventReceiver extends BroadcastReceiver {
   public final int kind;
   public final Object target;

   public EventReceiver(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch (this.kind) {
         case 0: {
            OrientationHelper helper = (OrientationHelper)this.target;

            // A change in the rotation code is posted to the messenger's handler, so listeners run
            // on that handler's thread. lastRotation is updated either way, so the same rotation
            // is not reported twice.
            int rotation = helper.getDeviceRotation();
            int lastRotation = helper.lastRotation;
            EventMessenger messenger = helper.windowSource;

            if (!Codes.areEqual(rotation, lastRotation)) {
               ((Handler)messenger.handler).post(() -> messenger.sendOrientationChanged(rotation));
            }

            helper.lastRotation = rotation;
            return;
         }
         case 1:
            // Only the close action finishes the web view activity; other broadcasts are ignored.
            if ("close action".equals(intent.getAction())) {
               ((WebViewActivity)this.target).finish();
            }
            break;
         case 2:
            // Any broadcast finishes the clicked-notification activity.
            PushLog.log("clicked activity finish by normal.");
            ((NotificationClickedActivity)this.target).finish();
            break;
         case 3:
         {
            AlarmTask adAlarm = (AlarmTask) target;
            // On the alarm action, the alarm is marked fired and finished, and only then is its
            // task run inline; intents with other actions are ignored.
            if (intent != null && intent.getAction().equals("alarm.util")) {
               DebugLogger.i("AlarmUtils", "on receive delayed task, keyword: " + (String) adAlarm.keyword);
               adAlarm.fired = true;
               adAlarm.finish();
               ((BackgroundTask) adAlarm.task).run();
            }
            return;
         }
         case 4:
            // Both context and intent must be present, and a null or empty action ends handling.
            if (context != null && intent != null) {
               try {
                  String action = intent.getAction();
                  if (TextUtils.isEmpty(action)) {
                     return;
                  }
                  if (!action.equals("android.net.wifi.SCAN_RESULTS")) {
                     // A Wi-Fi on/off change only flags the scanner, and only when the scanner has
                     // a manager.
                     if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                        WifiScanner scanner = ((ApsService)this.target).wifiScanner;
                        if (scanner != null && scanner.manager != null) {
                           scanner.wifiStateChanged = true;
                        }
                        return;
                     }
                     // A connection change drops the scanner's cached connection info.
                     if (action.equals("android.net.wifi.STATE_CHANGE")) {
                        WifiScanner scanner = ((ApsService)this.target).wifiScanner;
                        if (scanner != null) {
                           scanner.connectionInfo = null;
                           return;
                        }
                     }
                     return;
                  }
                  WifiScanner scanner = ((ApsService)this.target).wifiScanner;
                  // Scan results move the shared last scan time only when more than 4900 ms have
                  // passed since the previous one. With the last at 10000 ms, a result at 14000 is
                  // ignored, while one at 15000 sets it to 15000.
                  if (scanner != null && scanner.manager != null && SystemClock.elapsedRealtime() - WifiScanner.lastScanTime > 4900L) {
                     WifiScanner.lastScanTime = SystemClock.elapsedRealtime();
                  }
               } catch (Throwable error) {
                  // Any failure in the checks above is logged and ends handling.
                  CrashLogger.logError("Aps", "onReceive", error);
                  return;
               }

               try {
                  if (intent.getExtras() != null && intent.getExtras().getBoolean("resultsUpdated", true)
                        && ((ApsService) target).wifiScanner != null) {
                     System.currentTimeMillis();
                  }
               } catch (Throwable ignore) {
               }
            }
            break;
         case 5:
         {
            BleScanState bleScanState = (BleScanState) target;
            // The dispatcher is read and used under the state's lock, so code holding the same
            // lock cannot swap it between the check and the schedule. With no dispatcher set, the
            // intent is dropped.
            synchronized (bleScanState) {
               ByteString fut = bleScanState.dispatcher;
               if (fut != null) {
                  IntentTask task = new IntentTask(bleScanState, intent, 20, false);
                  fut.schedule(task);
               }
            }
            return;
         }
         case 6: {
            MagnetometerState state = (MagnetometerState) target;

            // Each location, network, screen or Bluetooth action maps to one event code passed to
            // onStateChanged: provider or mode change 1, airplane mode 2, connectivity 3, Wi-Fi
            // state or scan-always request 4, network state 5, screen on or off 6, Bluetooth 8.
            if (intent != null && state.listener != null) {
               int event;
               if (!"android.location.PROVIDERS_CHANGED".equals(intent.getAction()) && !"android.location.MODE_CHANGED".equals(intent.getAction())) {
                  if ("android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                     event = 2;
                  } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                     event = 3;
                  } else if (!"android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()) && !"android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE".equals(intent.getAction())) {
                     if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                        event = 5;
                     } else if (!"android.intent.action.SCREEN_ON".equals(intent.getAction()) && !"android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                         if (!"android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                             // Shutdown skips the event codes and calls the listener directly with
                             // 64; every other action is ignored.
                             if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
                                 state.listener.onEvent(null, 64L);
                             }
                             return;
                         }
                        int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                        // Only the final on (12) and off (10) Bluetooth states are reported; the
                        // turning-on and turning-off states are ignored.
                        if (bluetoothState != 12 && bluetoothState != 10) {
                           return;
                        }

                        event = 8;
                     } else {
                        event = 6;
                     }
                  } else {
                     event = 4;
                  }
               } else {
                  event = 1;
               }

               MagnetometerState.onStateChanged(state, event);
               break;
            }

            return;
         }
         case 7:
            if (intent != null && "android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
               Executor getExecutor = DeviceUtils.getExecutor();
               // The updated flag is true when extras are missing or resultsUpdated is absent or
               // true; the results are then processed on the shared device executor.
               ReceiverTask scanTask = new ReceiverTask(this, (intent.getExtras() == null || intent.getExtras().getBoolean("resultsUpdated", true)), 2);
               ((ThreadPoolExecutor)getExecutor).execute(scanTask);
            }
            break;
         case 8:
            // Nothing happens while offline. Tracking restarts only if the tracker's flag, which
            // starts true when the tracker is built, is still set.
            if (!TimeUtils.isOnline(context)) {
               return;
            }

            PushUtils.logError("QuickTracker", "restart track event: %s", "online true");
            MemoryStore tracker = (MemoryStore) this.target;
            if (((AtomicBoolean) tracker.keys).get()) {
               AsyncLoader loader = (AsyncLoader) tracker.idGenerator;
               BackgroundTask task = new BackgroundTask(5, loader);
               FeatureFlags.getExecutor().execute(task);
            }
            break;
         default:
            // On unlock, each queued intent is handed to a NotificationTask on the push executor
            // and then removed through the iterator, which keeps the loop valid. Every intent
            // except the last first has its sound title cleared and sound, lights and vibration
            // turned off. With three queued intents, two go out silent and the third keeps its own
            // settings.
            if ("android.intent.action.USER_PRESENT".equalsIgnoreCase(intent.getAction())) {
               G_2 pending = (G_2)this.target;

               if (pending.c != null && ((ArrayList)pending.c).size() != 0) {
                  int size = ((ArrayList)pending.c).size();
                  Iterator iterator = ((ArrayList)pending.c).iterator();

                  int index;
                  for(index = 0; iterator.hasNext(); ++index) {
                     Intent pendingIntent = (Intent)iterator.next();
                     if (index != size - 1) {
                        MessageV3 message = (MessageV3)pendingIntent.getParcelableExtra("extra_app_push_bright_notification_message");
                        if (message != null) {
                           AdvanceSetting advanceSetting = message.getAdvanceSetting();
                           AdvanceSettingEx advanceSettingEx = message.getAdvanceSettingEx();
                           if (advanceSetting != null && advanceSettingEx != null) {
                              advanceSettingEx.setSoundTitle((String)null);
                              advanceSetting.getNotifyType().setSound(false);
                              advanceSetting.getNotifyType().setLights(false);
                              advanceSetting.getNotifyType().setVibrate(false);
                           }
                        }
                     }

                     NotificationTask notificationTask = new NotificationTask(1, pending, pendingIntent);
                     PushExecutors.executor.execute(notificationTask);
                     iterator.remove();
                  }
               }
            }
      }

   }
}
