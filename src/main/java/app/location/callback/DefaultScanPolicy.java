/*
 * Fixed BLE scan request with a 3000 ms interval and type 2, whose results callback ignores
 * everything it receives.
 */
package app.location.callback;

import app.ble.BleScanRequest;

import java.util.List;

public final class DefaultScanPolicy implements BleScanRequest {
   @Override
   public final long getIntervalMillis() {
      return 3000L;
   }
   @Override
   public final int getType() {
      return 2;
   }
   @Override
   public final void onResults(int code, List results) {
   }
}
