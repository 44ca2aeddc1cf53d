// Stand-in for camera_android (not served here): the values of a host API answer and the reply
// they go to.
package camera;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class ReplyBuffer {
    public final ArrayList values;
    public final BasicMessageChannel.Reply target;

    public ReplyBuffer(ArrayList values, BasicMessageChannel.Reply target) {
        this.values = values;
        this.target = target;
    }
}
