/*
 * Checks that the bytes form a well-formed protobuf message by reading each tag and skipping its
 * field, then keeps the same array as raw without decoding any field.
 */
package model;

import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/** Downloaded model description (a protobuf message). parseFrom checks the wire format. */
public final class ModelInfo {
    public final byte[] raw;

    private ModelInfo(byte[] raw) {
        this.raw = raw;
    }

    public static ModelInfo parseFrom(byte[] bytes) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        int tag;
        while ((tag = in.readTag()) != 0) {
            // skipField returns false on an end-group tag, and any bytes after it make isAtEnd
            // false below.
            if (!in.skipField(tag)) {
                break;
            }
        }
        if (!in.isAtEnd()) {
            throw new InvalidProtocolBufferException("ModelInfo: trailing data");
        }
        return new ModelInfo(bytes);
    }
}
