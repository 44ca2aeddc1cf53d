package location.filter;

import android.os.Looper;

import com.amap.location.support.bean.location.AmapLocation;

public class FilterLocationListener extends LocationListener2 {
    public final int locType;
    public final LocationFilter filter;

    public FilterLocationListener(int type, LocationFilter filter) {
        this.locType = type;
        this.filter = filter;
    }

    @Override
    public void onLocationChanged(AmapLocation loc) {
        if (loc != null) {
            LocationFilter filter = this.filter;
            if (filter != null) {
                // Overwrites the incoming priority with this listener's type, which is the value
                // LocationFilter compares against lastAccuracy.
                loc.setPriority(locType);
                // filter directly on the handler's own thread, otherwise post to it
                if (Looper.myLooper() == filter.callback.handler.getLooper()) {
                    filter.filter(loc);
                } else {
                    // Message 1 hands loc to the filter's handler thread.
                    filter.callback.sendMessage(1, loc);
                }
            }
        }
    }

    @Override
    public final void onLocation(AmapLocation loc) {
        // Held locations go straight to onDelayed, without passing through the filter again.
        this.filter.onDelayed(loc);
    }


    @Override
    public final void onStatusChanged(int type, String msg) {
        return;
    }
}
