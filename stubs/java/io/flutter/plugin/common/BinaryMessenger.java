// Stand-in for the Flutter embedding (a host no registry here serves): the messenger between the
// app's channels and the Dart side. Only the members the app's files call.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** A queue that handlers may run on; the stand-in runs every handler on the caller's thread. */
    interface TaskQueue {}
}
