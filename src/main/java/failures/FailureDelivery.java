/*
 * Wraps one failure reason for a FontRequestCallback as a Runnable, so the report can be posted to
 * a handler or executor and delivered on its thread.
 */
package failures;

import androidx.core.provider.FontsContractCompat;

/** Tells the font request callback why the request failed. */
public final class FailureDelivery implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final int reason;

    public FailureDelivery(FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
