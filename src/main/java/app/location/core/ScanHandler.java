package app.location.core;

import android.os.Handler;
import android.os.Looper;

/** Handler of the scan and collection loopers; messages go to the given callback. */
public class ScanHandler extends Handler {
    public ScanHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
