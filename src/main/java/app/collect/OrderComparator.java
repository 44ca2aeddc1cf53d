package app.collect;

import java.util.Comparator;

import wifi.AccessPoint;

/**
 * Comparators chosen by kind. Kind 0 puts the strongest access point first.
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
            default:
                throw new IllegalStateException("no comparison for kind " + kind);
        }
    }
}
