/*
 * Mutable holder bundling a scan-result holder, four identifying strings, filter and scan flags,
 * and a sensor delegate, all as public fields.
 */
package app.location.callback;

import app.dispatch.MultiTypeDelegate;
import app.location.speed.FilterFlags;
import app.sdk.ScanResultHolder;

public final class ContextState {
   public ScanResultHolder wifiScanner;
   public String version;
   public String channel;
   public String name;
   public String source;
   public FilterFlags netState;
   public ScanFlags scanFlags;
   public MultiTypeDelegate sensorConfig;
}
