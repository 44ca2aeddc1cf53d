/*
 * Compares two keys of an estimator's entry map by their stored timestamps. It reads CacheEntry
 * values when kind is 0 and AgeEntry values otherwise. Both keys must be present in the map.
 * Example: with timestamps 500 and 300, the key with 500 sorts first.
 */
package app.estimate;

import java.util.Comparator;

import history.AgeEntry;

// Orders entry keys so that the most recently updated one comes first.
public final class ValueComparator implements Comparator {

    public final int kind;

    public final Object source;

    public ValueComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object o, Object o1) {

        int mode = kind;

        String lhs = (String) o;
        String rhs = (String) o1;

        switch (mode) {
            case 0:
                BaseEstimator estimator = (BaseEstimator) source;
                // Passing rhs first reverses the natural order.
                return Long.compare(((CacheEntry) estimator.entries.get(rhs)).timestamp, ((CacheEntry) estimator.entries.get(lhs)).timestamp);
            default:
                BaseEstimator estimator2 = (BaseEstimator) source;
                long rhsTime = ((AgeEntry) estimator2.entries.get(rhs)).timestamp;
                long lhsTime = ((AgeEntry) estimator2.entries.get(lhs)).timestamp;
                // rhsTime below lhsTime returns -1, which puts lhs first.
                return rhsTime < lhsTime ? -1 : rhsTime == lhsTime ? 0 : 1;
        }
    }
}
