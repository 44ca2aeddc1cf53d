// Stand-in for webview_flutter_android (not served here): the instance-manager host API, reduced
// to its messenger and the codec of its channels.
package pigeon;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import java.util.function.Supplier;

public class InstanceManagerApi {
    public static final Supplier<Object> codecProvider = () -> JSONMessageCodec.INSTANCE;

    public final BinaryMessenger messenger;

    public InstanceManagerApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
