package locate;

import observe.ResultObserver;

/**
 * State of one network-location request. The reply callback (app.bridge.ValueHolder as
 * RequestCallback) notifies the observer, then dispatches the result at most once; the network
 * location engine supplies what each step does.
 */
public abstract class NetworkLocationContext {
    public ResultObserver observer;
    public Object lastResult;
    public Object request;
    /** True when the backup server answered. */
    public boolean fromBackup;
    /** Set once the reply has been dispatched or reported. */
    public boolean handled;
    /** Whether a reply without a location may be retried once. */
    public boolean retryAllowed;

    /** Called for every reply; failed is true for a failure reply. */
    public abstract void onResponse(Object request, boolean failed);

    public abstract boolean hasLocation();

    public abstract void retry();

    public abstract void dispatch();

    public abstract void reportFailure(boolean timeout);
}
