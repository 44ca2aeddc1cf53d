// Stand-in for webview_flutter_android (not served here): the result callback of a Flutter API
// call whose answer the native side ignores; an error is logged.
package pigeon;

import android.util.Log;

public class ReplyStub {
    public final int kind;

    public ReplyStub(int kind) {
        this.kind = kind;
    }

    /** errorCode is null on success. */
    public void onResult(String errorCode, String errorMessage) {
        if (errorCode != null) {
            Log.w("PigeonApi", errorCode + ": " + errorMessage);
        }
    }
}
