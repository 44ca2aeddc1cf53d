// Stand-in for webview_flutter_android (not served here): the callback of a
// removeStrongReference call.
package pigeon;

import android.util.Log;

public class RemovalReply {
    public final long identifier;

    public RemovalReply(long identifier) {
        this.identifier = identifier;
    }

    /** errorCode is null on success. */
    public void onResult(String errorCode, String errorMessage) {
        if (errorCode != null) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier
                    + " (" + errorCode + ": " + errorMessage + ")");
        }
    }
}
