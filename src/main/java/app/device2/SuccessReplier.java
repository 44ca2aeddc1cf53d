/*
 * Replies to a ReplyHandler with a null success when run; both branches do the same thing, so mode
 * does not change the result.
 */
package app.device2;

import app.webview.ReplyHandler;

public final class SuccessReplier implements Runnable {
    public final int mode;
    public final ReplyHandler channel;

    public SuccessReplier(ReplyHandler channel, int mode) {
        this.mode = mode;
        this.channel = channel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                channel.success(null);
                return;
            default:
                channel.success(null);
                return;
        }
    }
}
