package app.crypto;

/**
 * One entry of a primitive set (TypedHolder kind 7): the full primitive and the primitive, the
 * output prefix, key status, prefix type, key id, key type url and the parsed key.
 */
public class PrimitiveEntry {
    public final Object fullPrimitive;
    public final Object primitive;
    public final byte[] prefix;
    public final Object status;
    public final Object outputPrefixType;
    public final int keyId;
    public final String keyType;
    public final Object key;

    public PrimitiveEntry(Object fullPrimitive, Object primitive, byte[] prefix, Object status, Object outputPrefixType,
            int keyId, String keyType, Object key) {
        this.fullPrimitive = fullPrimitive;
        this.primitive = primitive;
        this.prefix = prefix;
        this.status = status;
        this.outputPrefixType = outputPrefixType;
        this.keyId = keyId;
        this.keyType = keyType;
        this.key = key;
    }
}
