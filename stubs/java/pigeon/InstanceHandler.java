// Stand-in for webview_flutter_android (not served here): the instance-manager host API's message
// handlers. Kind 0 answers removeStrongReference([identifier]), kind 1 answers clear(); the reply is
// [null] on success, or [error class, message, details] as pigeon wraps an error.
package pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InstanceHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final InstanceManager manager;
    public final int kind;

    public InstanceHandler(InstanceManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List result;
        try {
            if (kind == 0) {
                manager.remove(((Number) ((List) message).get(0)).longValue());
            } else {
                manager.clear();
            }
            result = new ArrayList();
            result.add(null);
        } catch (RuntimeException e) {
            result = Arrays.asList(e.getClass().getSimpleName(), e.toString(), android.util.Log.getStackTraceString(e));
        }
        reply.reply(result);
    }
}
