/*
 * Reports the result of an alias operation to a ReplyHandler when run: success replies with null,
 * and failure sends an error whose message is the alias, with the error code chosen by mode.
 */
package app.device2;

import app.webview.ReplyHandler;

public final class AliasCallback implements Runnable {
    public final int mode;
    public final boolean success;
    public final ReplyHandler channel;
    public final String alias;

    public AliasCallback(boolean success, ReplyHandler channel, String alias, int mode) {
        this.mode = mode;
        this.success = success;
        this.channel = channel;
        this.alias = alias;
    }

    @Override
    public final void run() {
        // Mode 0 stands for alias removal; every other mode value gets the generic alias failure
        // code.
        switch (mode) {
            case 0:
                if (success) {
                    channel.success(null);
                } else {
                    channel.error("UMENG_ALIAS_REMOVE_FAILED", alias, null);
                }
                return;
            default:
                if (success) {
                    channel.success(null);
                } else {
                    channel.error("UMENG_ALIAS_FAILED", alias, null);
                }
                return;
        }
    }
}
