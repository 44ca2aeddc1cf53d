/*
 * Builder for ProtoMessage; ProtoMessage's dynamicMethod creates one seeded with the shared
 * default instance.
 */
package app.location.core;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Created from a message's default instance.
 */
public final class DefaultMessage extends GeneratedMessageLite.Builder<ProtoMessage, DefaultMessage> {

    public DefaultMessage(ProtoMessage liteMessage) {
        super(liteMessage);
    }
}
