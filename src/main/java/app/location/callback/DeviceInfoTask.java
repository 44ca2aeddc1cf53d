/*
 * Runnable whose taskId, fixed at construction, selects one of several independent background jobs
 * in run(). The jobs are: refreshing the cell service, recording GNSS and CPU hardware strings as
 * metrics, and resuming a paused collection before starting the cloud config task. Others schedule
 * client-info collection, send a client-info update, pack registered apps and their notification
 * channels into channel-info stats events, refresh location-permission flags, or reload a cookie
 * name. There is no range check, so any id outside 0 to 15, negatives included, takes the final
 * cookie branch. The static uploadChannelInfo turns one JSON pack into a stats event and hands it
 * to v0_2.f.
 */
package app.location.callback;

import app.bridge.ActionRunnable;
import app.bridge.CollectionManager;
import app.bridge.CollectionStateHolder;
import app.cache.CacheWriter;
import app.cell.CellManager;
import app.cell.CellService;
import app.clean.CollectionCleaner;
import app.cloud.CloudConfig;
import collection.CollectionCallback;
import app.context.AppContext;
import app.common.CookieHolder;
import app.net.CookieManager;
import app.core2.CallTimeStats;
import app.core2.ChannelNameLoader;
import app.core2.ChannelUtils;
import app.core2.ClientInfoCollector;
import app.core2.ClientInfoEvent;
import app.core2.CollectStats;
import app.core2.ConfigManager;
import app.core2.ConfigSwitch;
import app.core2.JsonArray;
import app.core2.JsonObject;
import app.core2.MessageType;
import app.core2.PermissionHelper;
import app.core2.PushContextHolder;
import app.core2.SpaceIdHelper;
import app.core2.StatsEvent;
import app.core2.TaskScheduler;
import device.DeviceInfo;
import app.wifi.DeviceUtils;
import app.estimate.CallbackRunnable;
import app.gate.ApproxLocationState;
import app.gate.ApproxPermissionState;
import app.gate.PermissionRefresher;
import app.gate.PermissionUpdater;
import app.location.core.CollectionHolder;
import app.collection.CollectionController;
import app.lock.CollectionLock;
import logging.Logger2;
import metrics.Metrics;
import app.push.AppContextHolder;
import app.push.ClientInfo;
import app.push.ClientInfoProvider;
import app.push.MessageSender;
import app.upload.ScheduledTask;
import app.sdk.SdkManager;
import app.sensor.AccelerometerService;
import app.text.Strings;
import util.FileUtils;
import app.webview.ScanSessionState;

import com.xiaomi.push.service.D_2;
import com.xiaomi.push.service.E_2;
import com.xiaomi.push.service.f0_2;
import com.xiaomi.push.service.v0_2;

import anet.channel.util.ALog;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceInfoTask implements Runnable {
   public final int taskId;

   public DeviceInfoTask(int taskId) {
      this.taskId = taskId;
   }

   /**
    * Wraps one serialized JSON pack in a StatsEvent with counter 1 and the current time, setting
    * isset bits 2 and 0 alongside fromSdk and counter, then passes it with the context to v0_2.f.
    */
   public static void uploadChannelInfo(Context context, JsonObject json) {
      StatsEvent event = new StatsEvent();
      event.category = "category_app_channel_info";
      event.name = "app_channel_info";
      // The pack is serialized at call time, so the caller may discard or replace the JSON object
      // afterwards.
      event.data = json.toString();
      event.fromSdk = false;
      event.issetFlags.set(2, true);
      long value = 1L;
      event.counter = value;
      event.issetFlags.set(0, true);
      event.channel = "xmsf_channel";
      value = System.currentTimeMillis();
      event.setTimestamp(value);
      // One package string fills both the package and the source package fields.
      String pkg = "com.xiaomi.xmsf";
      event.packageName = pkg;
      event.sourcePackage = pkg;
      // Each event gets its id from f0_2.a() at the moment it is built.
      pkg = f0_2.a();
      event.id = pkg;
      v0_2.f(context, event);
   }

   @Override
   public final void run() {
      int taskId = this.taskId;
      // Task 0 refreshes the cell service only on API level 29 or higher; task 1 refreshes it with
      // no version check.
      if (taskId == 0) {
         int apiLevel = DeviceInfo.getApiLevel();
         if (apiLevel >= 29) {
            Object service = AppContext.services.getBuffer();
            ((CellService)service).refresh();
         }
      } else if (taskId == 1) {
         ((CellService)AppContext.services.getBuffer()).refresh();
      } else if (taskId == 2) {
         // Any exception in this probe is swallowed, so a missing GNSS model or an unreadable
         // cpuinfo only means fewer metrics are recorded.
         try {
            // LocationManager.getGnssHardwareModelName exists from API 28, hence the version gate;
            // an empty name is not recorded.
            if (Build.VERSION.SDK_INT >= 28) {
               String modelName = DeviceUtils.getLocationManager().getGnssHardwareModelName();
               if (!FileUtils.isEmpty(modelName)) {
                  Metrics.record(102133, modelName.getBytes());
               }
            }

            List lines = FileUtils.readLines(new File("/proc/cpuinfo"));

            // Walks the lines from last to first and records only the last line containing
            // Hardware, then stops; no match records nothing.
            for(int i = lines.size() - 1; i >= 0; --i) {
               String line = (String)lines.get(i);
               if (line.contains("Hardware")) {
                  Metrics.record(102134, line.getBytes());
                  break;
               }
            }
         } catch (Exception e) {
         }
      } else if (taskId == 3) {
         // Task 3 reads the lock payload only when the value holder exists; the cast and getClass
         // throw if the payload has another type or is null.
         if (Metrics.valueHolder != null) {
            ((CollectionLock)Metrics.valueHolder.payload).getClass();
         }
      } else if (taskId == 4) {
         // Task 4 resumes collection only when the state holder is active and paused. Under its
         // lock it restarts the scheduler, re-registers the session listener, reschedules the
         // session task with 20, and clears paused, so a second run does nothing.
         CollectionHolder holder = CollectionController.getInstance().holder;
         if (holder != null) {
            CollectionStateHolder stateHolder = (CollectionStateHolder)holder.stateHolder;
            if (stateHolder != null) {
               synchronized(stateHolder) {
                  if (stateHolder.active && stateHolder.paused) {
                     CollectionManager manager = (CollectionManager)stateHolder.manager;
                     manager.startScheduler();
                     SdkManager uploader = manager.uploader;
                     if (uploader != null) {
                        ScanSessionState session = (ScanSessionState)uploader.secondary;
                        // getClass() throws on a null session before any of its fields are read.
                        session.getClass();
                        AccelerometerService service = AppContext.services.getScheduler();
                        ActionRunnable action = (ActionRunnable)session.action;
                        CollectionCallback callback = (CollectionCallback)session.looper;
                        ((CellManager)service).registerListener(action, callback);
                        ScheduledTask task = (ScheduledTask)session.scheduled;
                        task.stopped = false;
                        task.schedule(20L);
                     }

                     stateHolder.paused = false;
                     Logger2.info("CollectionManagerProxy", "collection resume");
                  }
               }
            }
         }

         // Cleaning runs under the shared default lock whether or not a resume happened above.
         synchronized(CollectionLock.DEFAULT) {
            CollectionCleaner.clean();
         }

         // The cloud config task starts at most once: started is set under the config's lock, any
         // earlier posting of the task is removed, and it is posted again 2500 ms later.
         if (CacheWriter.cloudConfig != null) {
            CloudConfig config = CacheWriter.cloudConfig;
            synchronized(config) {
               if (!config.started) {
                  config.started = true;
                  if (config.started) {
                     config.handler.removeCallbacks(config.task);
                     config.handler.postDelayed(config.task, 2500L);
                  }
               }
            }
         }
      } else if (taskId == 5) {
         // Task 5 creates the collector singleton with double-checked locking, binding it to the
         // context current at first creation. It then schedules a CallbackRunnable of kind 24 with
         // delay 0.
         Context context = AppContextHolder.context;
         if (ClientInfoCollector.instance == null) {
            synchronized(ClientInfoCollector.class) {
               if (ClientInfoCollector.instance == null) {
                  ClientInfoCollector created = new ClientInfoCollector();
                  created.context = context;
                  ClientInfoCollector.instance = created;
               }
            }
         }

         ClientInfoCollector collector = ClientInfoCollector.instance;
         TaskScheduler.getInstance(collector.context).schedule(new CallbackRunnable(24, collector), 0);
      } else if (taskId == 6) {
         // Task 6 sends a client_info_update event only when not restricted and the config switch
         // is enabled. extra gets imei_md5 only when non-empty, and space_id only when the id is
         // zero or more.
         String imeiMd5 = "";
         if (!PermissionHelper.isRestricted()) {
            Context context = AppContextHolder.context;
            String spaceKey = SpaceIdHelper.key;
            ConfigManager configManager = ConfigManager.getInstance(AppContextHolder.context);
            ConfigSwitch config = (ConfigSwitch)configManager.configSwitch;
            if (config.isEnabled()) {
               ClientInfoEvent event = new ClientInfoEvent();
               ClientInfo client = (ClientInfo)ClientInfoProvider.getInstance(AppContextHolder.context).info;
               event.appId = client.appId;
               event.action = "client_info_update";
               event.id = v0_2.c();
               event.extra = new HashMap<>();
               if (!TextUtils.isEmpty((CharSequence)null)) {
                  imeiMd5 = "" + ChannelUtils.md5((String)null);
               }

               if (!TextUtils.isEmpty(imeiMd5) && !TextUtils.isEmpty((CharSequence)null)) {
                  imeiMd5 = Strings.concat(imeiMd5, ",null");
               }

               if (!TextUtils.isEmpty(imeiMd5)) {
                  event.extra.put("imei_md5", imeiMd5);
               }

               // fillInfo receives the same extra map before space_id is put, so both end up in
               // one map.
               ConfigManager.getInstance(AppContextHolder.context).fillInfo(event.extra);
               int spaceId = SpaceIdHelper.getSpaceId();
               if (spaceId >= 0) {
                  event.extra.put("space_id", Integer.toString(spaceId));
               }

               // queue the event for sending
               MessageSender.getInstance(AppContextHolder.context).send(event, MessageType.Notification, false, (String)null);
            }
         }
      } else if (taskId == 7) {
         // Task 7 reads the registered-package preferences and uploads app and channel details in
         // size-limited packs, then builds a summary of counts, sizes and call timings.
         Context context = PushContextHolder.context;
         if (context != null) {
            CollectStats stats = new CollectStats();
            System.currentTimeMillis();
            CallTimeStats timeStats = new CallTimeStats();
            Exception error = null;

            try {
               Map all = PushContextHolder.context.getSharedPreferences("pref_registered_pkg_names", 0).getAll();
               if (all != null && !all.isEmpty()) {
                  Set pkgSet = all.keySet();
                  // The excluded package does not count. Example: keys {A, B, excluded} give
                  // appCount 2, and keys {A, B} also give 2.
                  stats.appCount = pkgSet.contains("com.xiaomi.xmsf") ? pkgSet.size() - 1 : pkgSet.size();
                  JsonObject root = new JsonObject();
                  root.put("c", stats.appCount);
                  Set entries = all.entrySet();
                  JsonArray apps = new JsonArray();
                  Iterator iterator = entries.iterator();

                  while(iterator.hasNext()) {
                     Map.Entry entry = (Map.Entry)iterator.next();
                     String pkgName = (String)entry.getKey();
                     String appName = (String)entry.getValue();
                     // Entries with an empty package or app name, or the excluded package, add
                     // nothing, but the size check below still runs for them.
                     if (!TextUtils.isEmpty(pkgName) && !"com.xiaomi.xmsf".equals(pkgName) && !TextUtils.isEmpty(appName)) {
                        JsonObject appJson = new JsonObject();
                        appJson.put("a", appName);
                        // Each name lookup goes through timeStats, whose maxCallTime, minCallTime,
                        // totalCallTime and callCount feed the summary map below.
                        appJson.put("s", (String)timeStats.call(new ChannelNameLoader(context, pkgName)));
                        // Notification channels exist from API 26, so on older versions apps are
                        // sent without a c list.
                        if (Build.VERSION.SDK_INT >= 26) {
                           List notifications = E_2.c(context, pkgName).f();
                           if (notifications != null && !notifications.isEmpty()) {
                              JsonArray channels = new JsonArray();
                              int channelTotal = notifications.size();
                              // channelCount adds every returned channel, including ones whose id
                              // matches neither prefix.
                              stats.channelCount += (long)channelTotal;
                              Iterator channelIterator = notifications.iterator();

                              while(channelIterator.hasNext()) {
                                 NotificationChannel channel = (NotificationChannel)channelIterator.next();
                                 String id = channel.getId();
                                 JsonObject channelJson = new JsonObject();
                                 // An id made of the underscore prefix, the package, an underscore
                                 // and x gets t 1 and c = x. The bar-separated form gets t 2. Any
                                 // other id gets only s.
                                 if (id.startsWith("mipush_")) {
                                    String shortId = id.replace("mipush_" + pkgName + "_", "");
                                    channelJson.put("t", 1);
                                    channelJson.put("c", shortId);
                                 } else if (id.startsWith("mipush|")) {
                                    String shortId = id.replace("mipush|" + pkgName + "|", "");
                                    channelJson.put("t", 2);
                                    channelJson.put("c", shortId);
                                 }

                                 channelJson.put("s", (String)timeStats.call(new ChannelNameLoader(context, pkgName, channel)));
                                 channels.put(channelJson);
                              }

                              appJson.put("c", channels);
                           }
                        }

                        apps.put(appJson);
                        // d is put again after each app so root holds the current apps array.
                        root.put("d", apps);
                     }

                     // upload in packs once the payload grows too large
                     if (root.getSize() > 30720) {
                        stats.addPack();
                        long packSize = root.getSize();
                        stats.totalSize += packSize;
                        uploadChannelInfo(context, root);
                        root = new JsonObject();
                        root.put("c", stats.appCount);
                        apps = new JsonArray();
                     }
                  }

                  // The last pack is uploaded only when it holds at least one app; a root with
                  // only c is not sent.
                  if (apps.length() > 0) {
                     stats.addPack();
                     long packSize = root.getSize();
                     stats.totalSize += packSize;
                     uploadChannelInfo(context, root);
                  }
               }
            } catch (Exception e) {
               // An exception stops packing and is kept for the summary; packs already uploaded
               // stay sent.
               error = e;
            }

            HashMap map = new HashMap<>();
            // uuid is added only when v0_2.d returns a non-empty string.
            String uuid = v0_2.d(PushContextHolder.context);
            if (!TextUtils.isEmpty(uuid)) {
               map.put("uuid", uuid);
            }

            map.put("appCount", stats.appCount);
            map.put("channels", stats.channelCount);
            map.put("packCount", stats.packCount);
            map.put("totalSize", stats.totalSize);
            map.put("isBatch", D_2.A() ? 1 : 0);
            map.put("maxCallTime", timeStats.maxCallTime);
            map.put("minCallTime", timeStats.minCallTime);
            long totalCallTime = timeStats.totalCallTime;
            long callAvg;
            long callCount;
            // Example: totalCallTime 900 and callCount 3 give callAvg 300. A zero total or count
            // gives 0, so no division by zero happens.
            if (totalCallTime > 0L && (callCount = timeStats.callCount) > 0L) {
               callAvg = totalCallTime / callCount;
            } else {
               callAvg = 0L;
            }

            map.put("callAvg", callAvg);
            long endTime = timeStats.endTime;
            long startTime = timeStats.startTime;
            // duration is endTime minus startTime, or 0 when the end does not exceed the start.
            map.put("duration", endTime > startTime ? endTime - startTime : 0L);
            if (error != null) {
               map.put("exception", error.toString());
            }
         }
      } else if (taskId == 8) {
         // Tasks 8 and 13 update the approximate-permission flag, 9 and 14 the
         // approximate-location flag, each only when its shouldCheck allows. Tasks 10 and 11 share
         // one refresher, 12 and 15 another.
         if (ApproxPermissionState.shouldCheck()) {
            ApproxPermissionState.granted = DeviceUtils.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
         }
      } else if (taskId == 9) {
         if (ApproxLocationState.shouldCheck()) {
            ApproxLocationState.granted = DeviceUtils.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
         }
      } else if (taskId == 10) {
         PermissionRefresher.refresh();
      } else if (taskId == 11) {
         PermissionRefresher.refresh();
      } else if (taskId == 12) {
         PermissionUpdater.refresh();
      } else if (taskId == 13) {
         if (ApproxPermissionState.shouldCheck()) {
            ApproxPermissionState.granted = DeviceUtils.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
         }
      } else if (taskId == 14) {
         if (ApproxLocationState.shouldCheck()) {
            ApproxLocationState.granted = DeviceUtils.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
         }
      } else if (taskId == 15) {
         PermissionUpdater.refresh();
      } else {
         // Default branch: reads the target cookie name, treating absent preferences as null. When
         // the name is non-empty, it replaces the holder with a CookieHolder built from a second
         // read. Failures are logged, not thrown.
         try {
            SharedPreferences prefs = CookieManager.preferences;
            String cookieName;
            if (prefs == null) {
               cookieName = null;
            } else {
               cookieName = prefs.getString("networksdk_target_cookie_name", (String)null);
            }

            if (!TextUtils.isEmpty(cookieName)) {
               SharedPreferences current = CookieManager.preferences;
               String targetName;
               if (current == null) {
                  targetName = null;
               } else {
                  targetName = current.getString("networksdk_target_cookie_name", (String)null);
               }

               CookieManager.holder = new CookieHolder(targetName);
            }
         } catch (Exception e) {
            ALog.e("anet.CookieManager", "", (String)null, e, new Object[0]);
         }
      }
   }
}
