package location.iod;

import fetch.FetchHelper;

/** The GNSS provider's timed network request (see FetchHelper for what each owner keeps). */
public final class IodTimedRequest extends FetchHelper {
    public IodTimedRequest(Object owner) {
        super(owner);
    }
}
