package algo;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * Algorithm type 1 (soft GNSS fallback): while the system fix is missing or older than 2 s, the
 * fallback location is handed to the callback as the soft result; a fresh system fix clears the
 * trigger.
 */
public final class FallbackHandler {
    public boolean triggered;
    public int count;

    public final void handle(LocationFix fix) {
        AmapLocation fallback = fix.fallbackLocation;
        boolean stale = fix.location == null || System.currentTimeMillis() - fix.fixTime > 2000L;
        if (!stale) {
            if (this.triggered && fix.callback != null) {
                fix.callback.onResult(1, null);
            }
            this.triggered = false;
            this.count = 0;
            return;
        }
        if (fallback == null || fix.callback == null) {
            return;
        }
        this.count++;
        this.triggered = true;
        java.util.HashMap bundle = new java.util.HashMap();
        bundle.put("softGnssType", Integer.valueOf(1));
        bundle.put("location", fallback);
        bundle.put("count", Integer.valueOf(this.count));
        fix.callback.onResult(-1, bundle);
    }
}
