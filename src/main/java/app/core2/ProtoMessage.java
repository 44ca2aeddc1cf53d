package app.core2;

import java.io.IOException;

import protocol.header.ParamsEncoder;

/** A message that ParamsEncoder writes as a length-delimited field. */
public interface ProtoMessage {
    int getSerializedSize();

    /** The size computed by the last getSerializedSize call. */
    int getCachedSize();

    void writeTo(ParamsEncoder encoder) throws IOException;
}
