// Stand-in for webview_flutter_android (not served here): decodes the reply of a Flutter API call
// (a one-element list on success, [code, message, details] on error, null when no handler
// answered) and hands the outcome to its callback.
package pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class PigeonReply implements BasicMessageChannel.Reply<Object> {
    public final int kind;
    public final ReplyStub callback;

    public PigeonReply(int kind, ReplyStub callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.onResult("channel-error", "Unable to establish connection on channel.");
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            callback.onResult(String.valueOf(error.get(0)), String.valueOf(error.get(1)));
        } else {
            callback.onResult(null, null);
        }
    }
}
