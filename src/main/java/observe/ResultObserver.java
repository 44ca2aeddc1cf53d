package observe;

/** Told every network-location result as soon as its reply arrives. */
public interface ResultObserver {
    void notifyResult(Object result);
}
