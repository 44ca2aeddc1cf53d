/*
 * Callback contract for raw GNSS measurements with their clock, plus a status code.
 */
package app.gnss;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

/** Listener for raw GNSS measurements. */
public interface GnssListener {
    void onSatellites(List measurements, AmapGnssClock clock);

    void onStatusChanged(int status);
}
