package fontload;

import android.graphics.Typeface;

/** The outcome of a font request: status 0 with the typeface, or a failure reason. */
public class FontLoadResult {
    public final int status;
    public final Typeface typeface;

    public FontLoadResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
