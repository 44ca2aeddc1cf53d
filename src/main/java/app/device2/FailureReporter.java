/*
 * Reports a push-SDK failure to a ReplyHandler as an error whose message Md5Util.join builds from
 * operation, ":" and reason; mode 0 picks the registration error code and any other mode the
 * settings code.
 */
package app.device2;

import app.util.Md5Util;
import app.webview.ReplyHandler;

public final class FailureReporter implements Runnable {
    public final int mode;
    public final ReplyHandler channel;
    public final String operation;
    public final String reason;

    public FailureReporter(ReplyHandler channel, String operation, String reason, int mode) {
        this.mode = mode;
        this.channel = channel;
        this.operation = operation;
        this.reason = reason;
    }

    @Override
    public final void run() {
        // No branch ever calls success, so running this always ends the pending call with an
        // error.
        switch (mode) {
            case 0: {
                String message = Md5Util.join(this.operation, ":", this.reason);
                channel.error("UMENG_PUSH_REGISTER_FAILED", message, null);
                return;
            }
            default: {
                String message = Md5Util.join(this.operation, ":", this.reason);
                channel.error("UMENG_PUSH_SETTING_FAILED", message, null);
                return;
            }
        }
    }
}
