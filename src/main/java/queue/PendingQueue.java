package queue;

import algo.LocationFix;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;

/**
 * Drift check of algorithm type 2: keeps the last capacity fixes. When the queue is full and the
 * reported speeds stay near zero while the positions spread over more than 30 m, the fix is
 * reported as drifting (status 2); a steady queue clears it (status 1). Anything else is 0.
 */
public final class PendingQueue {
    public final int capacity;
    public final ArrayList<AmapLocation> fixes = new ArrayList<>();
    public boolean drifting;
    /** Pending entries of a signed location request (request.RequestDataBuilder). */
    public java.util.PriorityQueue queue;

    public PendingQueue(int capacity) {
        this.capacity = capacity;
    }

    public final void enqueue(LocationFix fix) {
        AmapLocation loc = fix.location;
        if (loc == null || fix.callback == null) {
            return;
        }
        if (fixes.isEmpty() || fixes.get(fixes.size() - 1) != loc) {
            fixes.add(loc);
            if (fixes.size() > capacity) {
                fixes.remove(0);
            }
        }
        if (fixes.size() < capacity) {
            fix.callback.onResult(0, null);
            return;
        }
        double maxSpeed = 0.0;
        double spread = 0.0;
        AmapLocation first = fixes.get(0);
        for (AmapLocation each : fixes) {
            maxSpeed = Math.max(maxSpeed, each.getSpeed());
            spread = Math.max(spread, first.distanceTo(each));
        }
        boolean nowDrifting = maxSpeed < 1.0 && spread > 30.0;
        int status = 0;
        if (nowDrifting != drifting) {
            status = nowDrifting ? 2 : 1;
        }
        drifting = nowDrifting;
        fix.callback.onResult(status, null);
    }
}
