/*
 * Runs only to pass its stored typeface to the stored callback's onTypefaceRetrieved, on whichever
 * thread executes it; kind is kept but run never reads it.
 */
package fontload;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Kind 0: hands a retrieved typeface to the font request callback. */
public final class TypefaceDelivery implements Runnable {
    public final int kind;
    public final FontsContractCompat.FontRequestCallback callback;
    public final Typeface typeface;

    public TypefaceDelivery(int kind, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        // A null callback makes run throw NullPointerException.
        callback.onTypefaceRetrieved(typeface);
    }
}
