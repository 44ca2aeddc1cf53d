/*
 * Lazily created singleton that, while running with a pending request, binds its sensor handler to
 * sensor types 5 and 6 and restarts an optional listener. flushPending acts only when both running
 * and pending are true. It clears pending first, so one request triggers one bind pass even if
 * binding throws. Static helpers check whether the map provider knows a sensor type and whether a
 * timestamp is recent.
 */
package app.location.callback;

import app.callback.SensorCallback;
import app.context.AppContext;
import app.engine.EngineDelegate;
import util.FeatureFlags;
import app.location.SensorHandler;
import logging.Logger2;
import app.matching.Matcher;
import app.provider.MapProvider;
import app.push.ByteString;

import android.os.SystemClock;

public final class FpsSensorManager {
   public SensorCallback sensorCallback;
   public ByteString listener;
   public volatile boolean running;
   public SensorHandler handler;
   public static volatile FpsSensorManager instance;
   public float currentFps;
   public float lastFps;
   public long currentFpsTime;
   public long lastFpsTime;
   public boolean pending;

   /**
    * Double-checked locking on the volatile instance, which is published only after its handler is
    * set.
    */
   public static FpsSensorManager getInstance() {
      if (instance == null) {
         synchronized(FpsSensorManager.class) {
            if (instance == null) {
               FpsSensorManager manager = new FpsSensorManager();
               manager.handler = new SensorHandler(1, manager);
               instance = manager;
            }
         }
      }

      return instance;
   }

   public static boolean hasSensor(int sensorType) {
      ((EngineDelegate) AppContext.services.getTimer()).getClass();
      return MapProvider.instance.lookup(sensorType) != null;
   }

   public final void flushPending() {
      if (this.running && this.pending) {
         this.pending = false;

         try {
            // Binding happens only with the feature flag on and only for sensor types the provider
            // reports; the listener restart runs either way.
            if (FeatureFlags.sensorFpsEnabled) {
               boolean has = hasSensor(5);
               Matcher manager;
               if (has) {
                  manager = AppContext.services.getTimer();
                  ((EngineDelegate)manager).bind(this.handler, 5);
               }

               has = hasSensor(6);
               if (has) {
                  manager = AppContext.services.getTimer();
                  ((EngineDelegate)manager).bind(this.handler, 6);
               }
            }

            ByteString l = this.listener;
            if (l != null) {
               l.restart();
            }
         } catch (Exception e) {
            Logger2.error("FpsSensorFeatureManager", e);
         }

      }
   }

   /**
    * Example: ts 10000 with now 11200 differs by 1200, within 1500, so true. A ts of zero or less
    * is always false.
    */
   public static boolean isRecent(long ts) {
      if (ts > 0L) {
         AppContext.clock.getClass();
         if (Math.abs(SystemClock.elapsedRealtime() - ts) <= 1500L) {
            return true;
         }
      }

      return false;
   }
}
