package protocol;

import java.util.HashMap;

/** Result part of a network-location response: result type and code, plus their text forms. */
public class ResponseHeader {
    /** 2 = the header of a protocol-v1 location packet. */
    public final int kind;
    /** Result type code (see Retype). */
    public Byte resultType;
    public Short resultCode;
    public HashMap<String, Object> extras = new HashMap<>();

    public ResponseHeader(int kind) {
        this.kind = kind;
    }

    public void setResultType(Byte resultType) {
        this.resultType = resultType;
    }
}
