// Stand-in for the Flutter embedding: turns calls and their results into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** Returns the success value, or throws FlutterException for an error envelope. */
    Object decodeEnvelope(ByteBuffer envelope);
}
