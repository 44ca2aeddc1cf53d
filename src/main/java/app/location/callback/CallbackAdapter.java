/*
 * Routes one generic callback (a what code, two int arguments and an object payload) to one of
 * several listener types, choosing the branch by the kind fixed at construction. Each branch casts
 * the inherited target to its own listener class and unpacks the payload its own way. Kind 0
 * throttles location delivery, 1 filters Bluetooth data by mask, 2 feeds a cell query, 3 passes
 * GNSS satellites and clock, 4 forwards sensor changes, 5 NMEA text, 6 GNSS lifecycle events, 7
 * sensor batches, and any other kind gesture events. What codes a branch does not test are
 * ignored, and only kinds 1 and 3 catch exceptions from their casts.
 */
package app.location.callback;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

import org.json.JSONObject;

import app.dispatch.BaseCallback;

import collection.CollectionCallback;

import cache.CachedLocation;

import request.RequestInput;

import app.throttle.ThrottledListener;

import logging.Logger2;

import app.context.AppContext;

import app.bluetooth.BluetoothCallback;

import app.cell.query.CellQuery;

import app.gnss.GnssListener;

import app.gnss.SensorConfig;

import app.gnss.SensorEvent;

import app.sensor.SensorType;

import app.payload.SensorPayload;

import app.batch.SensorBatchListener;

import app.gesture.GestureEvent;

public final class CallbackAdapter extends BaseCallback {
    /**
     * Selects the branch in onCallback, and with it the class the target must have; it is fixed
     * for the adapter's life.
     */
    public final int kind;

    public CallbackAdapter(Object target, CollectionCallback callback, int kind) {
        super(target, callback);
        this.kind = kind;
    }

    @Override
    public void onCallback(Object whatObj, int what, int arg1, int arg2) {
        boolean enabled = true;
        switch (this.kind) {
            case 0:
                // Kind 0 accepts only what 1 with an Object[] payload of at least two entries, a
                // cached location first; shorter arrays are logged and dropped.
                if (what != 1 || whatObj == null) {
                    return;
                }
                Object[] array = (Object[]) whatObj;
                if (array.length < 2) {
                    Logger2.warn("nl", "objs size:" + array.length);
                    return;
                }
                CachedLocation location = array[0] != null ? (CachedLocation) array[0] : null;
                if (array[1] != null) {
                    // only the type of the second element is checked
                    RequestInput input = (RequestInput) array[1];
                }
                ThrottledListener throttled = (ThrottledListener) this.target;
                // When filterType is set, only locations of type 1 pass, but a null location is
                // always let through.
                if (!throttled.filterType || location == null || location.getType() == 1) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Immediate listeners get every call; others only once interval ms have passed
                    // since lastTime. For example, interval 1000 and lastTime 5000 let a call at
                    // 6000 through but drop one at 5999.
                    if (throttled.immediate || elapsedRealtime - throttled.lastTime >= throttled.interval) {
                        // Updated before delivery, so the next window is measured from this call.
                        throttled.lastTime = elapsedRealtime;
                        throttled.onLocation(location);
                        try {
                            if (throttled.immediate) {
                                // Only immediate listeners also have the throttled object posted
                                // to a new handler on the main callback; any failure there is
                                // swallowed.
                                AppContext.workers.createHandler(AppContext.mainCallback, null).post(throttled);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                return;
            case 1:
                Object bluetoothTarget = this.target;
                if (what != 1) {
                    return;
                }
                try {
                    // Delivers only when every bit of arg1 is in the target's mask: mask 0b110
                    // accepts arg1 0b010 but not 0b011. A payload that is not a List arrives as
                    // null.
                    if ((((BluetoothCallback) bluetoothTarget).getMask() & arg1) == arg1) {
                        List list = whatObj instanceof List ? (List) whatObj : null;
                        ((BluetoothCallback) bluetoothTarget).onData(arg1, list);
                    }
                    return;
                } catch (Exception e) {
                    Logger2.error("BluetoothListenerWrapper", e);
                    return;
                }
            case 2:
                Object cellTarget = this.target;
                // What 1 passes an NR cell list, 2 an int array, 3 resets the query; null payloads
                // are skipped.
                if (what == 1) {
                    if (whatObj != null) {
                        ((CellQuery) cellTarget).onNrCellsChanged((List) whatObj);
                    }
                } else if (what == 2) {
                    if (whatObj != null) {
                        int[] values = (int[]) whatObj;
                        // Arrays with fewer than three values are dropped silently.
                        if (values.length >= 3) {
                            ((CellQuery) cellTarget).onLastInfoUpdated(values[0], values[1], values[2]);
                        }
                    }
                } else if (what == 3) {
                    ((CellQuery) cellTarget).reset();
                }
                return;
            case 3:
                Object gnssTarget = this.target;
                if (what == 1) {
                    if (whatObj != null) {
                        try {
                            // Entry 0 is the satellite list and entry 1 the clock; a bad cast or a
                            // one-element array throws and is swallowed here.
                            Object[] payload = (Object[]) whatObj;
                            List satellites = payload[0] != null ? (List) payload[0] : null;
                            ((GnssListener) gnssTarget).onSatellites(satellites, payload[1] != null ? (AmapGnssClock) payload[1] : null);
                        } catch (Exception e) {
                        }
                    }
                } else if (what == 2) {
                    ((GnssListener) gnssTarget).onStatusChanged(arg1);
                }
                return;
            case 4:
                Object sensorTarget = this.target;
                // What 1 forwards the payload, possibly null, with code 1; what 2 forwards arg1
                // with code 2.
                if (what == 1) {
                    ((SensorType) sensorTarget).notifyChange(1, (SensorPayload) whatObj);
                } else if (what == 2) {
                    ((SensorType) sensorTarget).notifyValue(2, arg1);
                }
                return;
            case 5:
                if (what != 1) {
                    return;
                }
                // arg1 and arg2 carry the high and low halves of a 64-bit value
                long timestamp = ((long) arg1 << 32) | (arg2 & 4294967295L);
                if (whatObj != null) {
                    ((SensorConfig) this.target).onNmeaReceived(timestamp, (String) whatObj);
                }
                return;
            case 6:
                Object eventTarget = this.target;
                // 1 is start, 2 stop, 3 first fix with arg1, 4 satellite change, where arg2 is
                // scaled by 1/100, so 4250 becomes 42.5f.
                if (what == 1) {
                    ((SensorEvent) eventTarget).onStarted();
                } else if (what == 2) {
                    ((SensorEvent) eventTarget).onStopped();
                } else if (what == 3) {
                    ((SensorEvent) eventTarget).onFirstFix(arg1);
                } else if (what == 4 && whatObj != null) {
                    ((SensorEvent) eventTarget).onSatelliteChanged(arg1, arg2 / 100.0f, (List) whatObj);
                }
                return;
            case 7:
                Object batchTarget = this.target;
                if (what != 1) {
                    return;
                }
                // Same 64-bit packing as kind 5; the batch goes out only when the target's sensor
                // mask holds every bit of this mask.
                long mask = ((long) arg1 << 32) | (arg2 & 4294967295L);
                JSONObject batch = whatObj != null ? (JSONObject) whatObj : null;
                SensorBatchListener sensorBatchListener = (SensorBatchListener) batchTarget;
                if ((sensorBatchListener.getSensorMask() & mask) == mask) {
                    sensorBatchListener.onSensorBatchAvailable(batch, mask);
                    return;
                }
                return;
            default:
                if (what != 1) {
                    return;
                }
                // Only a positive arg1 means enabled; zero or a negative value disables. A null
                // payload drops the event.
                if (arg1 <= 0) {
                    enabled = false;
                }
                if (whatObj != null) {
                    ((GestureEvent) this.target).onGestureDetected(enabled, (List) whatObj);
                }
                return;
        }
    }
}
