/*
 * Runnable posted for an NlContext that handles one of three timeouts chosen by kind. Kind 0
 * refreshes location on API 29 and above when the feature flag is on. Kind 1 ends a cell scan and
 * reports the cells. Any other kind ends a wifi scan: it cancels the holder's posted task, then,
 * only if a scan was still marked running, resets history and notifies.
 */
package app.location.callback;

import app.context.AppContext;
import app.core2.ChannelHandler;
import device.DeviceInfo;
import util.FeatureFlags;
import app.location.control.LocationStatus;
import logging.Logger2;
import app.push.ByteString;
import request.RequestInput;
import app.sdk.ScanResultHolder;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ScanTimeoutTask implements Runnable {
   public final int kind;
   public final NlContext owner;

   public ScanTimeoutTask(NlContext context, int kind) {
      this.kind = kind;
      this.owner = context;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      switch (kind) {
         case 0:
            int api = DeviceInfo.getApiLevel();
            if (api >= 29) {
               boolean enabled = FeatureFlags.locationRefreshEnabled;
               if (!enabled) {
                  CopyOnWriteArraySet listeners = LocationStatus.listeners;
               } else {
                  NlContext context = this.owner;
                  context.refreshLocation();
               }
            }
            break;
         case 1:
            NlContext cellContext = this.owner;
            cellContext.cellScanning = false;
            cellContext.reportCells();
            Logger2.info("nlcontext", "cell scan timeout");
            break;
         default:
            this.handleWifiScanTimeout();
      }
   }

   private void handleWifiScanTimeout() {
      NlContext context = this.owner;
      StringBuilder sb = new StringBuilder();
      sb.append("nl wifi scan timeout:");
      boolean scanning = context.wifiScanning;
      sb.append(scanning);
      Logger2.info("nlcontext", sb.toString());
      ScanResultHolder holder = context.wifiHolder;
      ChannelHandler channelHandler = (ChannelHandler)holder.callback;
      ByteString handler = (ByteString)channelHandler.context;
      Runnable task = (Runnable)channelHandler.data;
      // The task is removed before the scanning check, so it is cancelled even when no scan is
      // running.
      handler.removeCallbacks(task);
      // wifiScanning is cleared first, so the reset and notification run once per scan.
      if (context.wifiScanning) {
         context.wifiScanning = false;
         AppContext.clock.getClass();
         long currentTime = SystemClock.elapsedRealtime();
         long elapsedTime = currentTime - context.lastScanTime;
         ResetStateManager stateManager = context.state;
         stateManager.config.getClass();
         long ttlMillis = Long.MAX_VALUE;
         // The elapsed time since lastScanTime chooses between wiping request history (lastTime
         // minus one hour, empty list) and the normal resetScanHistory.
         if (elapsedTime > ttlMillis && context.lastScanTime > 0L) {
            Logger2.info("nlcontext", "scan timeout and clear history");
            RequestInput input = context.requestInput;
            input.lastTime = -3600000L;
            input.history = new ArrayList<>();
         } else {
            context.resetScanHistory();
         }

         context.notifyScan(true);
      }
   }
}
