package app.collect;

import java.util.Comparator;

import wifi.AccessPoint;

/**
 * Comparators chosen by kind. Kind 0 puts the strongest access point first; kinds 2-6 are
 * request.RequestDataBuilder's orders.
 */
public final class OrderComparator implements Comparator<Object> {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return Integer.compare(((AccessPoint) b).rssi, ((AccessPoint) a).rssi);
            case 2:
                // Ages (Integer), youngest first.
                return Integer.compare((Integer) a, (Integer) b);
            case 3: {
                // Scan records in "mix" order: newest scan first, then the strongest.
                int byTime = Long.compare(((scan.ScanRecord) b).scanElapsedTime, ((scan.ScanRecord) a).scanElapsedTime);
                return byTime != 0 ? byTime : Integer.compare(((scan.ScanRecord) b).rssi, ((scan.ScanRecord) a).rssi);
            }
            case 4:
                // Scan records, strongest first.
                return Integer.compare(((scan.ScanRecord) b).rssi, ((scan.ScanRecord) a).rssi);
            case 5:
                // Access points by age: newest sighting first.
                return Long.compare(((AccessPoint) b).timestamp, ((AccessPoint) a).timestamp);
            case 6:
                // Access points, strongest first.
                return Integer.compare(((AccessPoint) b).rssi, ((AccessPoint) a).rssi);
            default:
                throw new IllegalStateException("no comparison for kind " + kind);
        }
    }
}
