package shared;

import android.os.Handler;
import android.os.Message;

import com.amap.location.support.bean.location.AmapLocation;

import location.filter.LocationFilter;

/**
 * Handler callback whose job is picked by kind. Kind 4 is a LocationFilter's handler: message 1
 * filters a location on the filter's thread, message 2 releases a location that was held back.
 */
public final class IndexedTask implements Handler.Callback {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 4 && msg.obj instanceof AmapLocation) {
            LocationFilter filter = (LocationFilter) target;
            if (msg.what == 1) {
                filter.filter((AmapLocation) msg.obj);
                return true;
            }
            if (msg.what == 2) {
                // the hold is over: filter it again without holding it a second time
                filter.pending = false;
                filter.filter((AmapLocation) msg.obj);
                return true;
            }
        }
        return false;
    }
}
