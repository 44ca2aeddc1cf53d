// Stand-in for camera_android (not served here): decodes the reply of a Flutter API call on the
// named channel and hands the outcome to its callback.
package camera;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import pigeon.ReplyStub;

public class ChannelReply implements BasicMessageChannel.Reply<Object> {
    public final ReplyStub callback;
    public final String channelName;
    public final int kind;

    public ChannelReply(ReplyStub callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.onResult("channel-error", "Unable to establish connection on channel: '" + channelName + "'.");
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            callback.onResult(String.valueOf(error.get(0)), String.valueOf(error.get(1)));
        } else {
            callback.onResult(null, null);
        }
    }
}
