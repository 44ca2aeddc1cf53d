package cache;

import android.os.SystemClock;

import app.gnss.GnssListener;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

/**
 * The last GNSS raw-measurement batch: data = {measurements (List), clock (AmapGnssClock)},
 * updateTime in elapsedRealtime ms (0 = none yet).
 */
public final class GnssCache implements GnssListener {
    public volatile long updateTime;
    public volatile Object[] data;

    @Override
    public void onSatellites(List measurements, AmapGnssClock clock) {
        this.data = new Object[]{measurements, clock};
        this.updateTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
