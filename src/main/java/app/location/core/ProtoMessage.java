/*
 * Defines a lite protobuf message type whose runtime hooks are answered by dynamicMethod. The
 * static block creates the single default instance and registers it with GeneratedMessageLite so
 * the runtime can find it by class. dynamicMethod turns the requested operation's ordinal into a
 * case number through StateIndexMap. It then returns a new message, a builder, message info, the
 * default instance or the shared parser.
 */
package app.location.core;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Message type with a shared default instance and a lazily created parser.
 */
public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, DefaultMessage> {

    /**
     * Parser cache built on the first request; it is volatile so a thread that sees it non-null
     * also sees it fully built.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ProtoMessage> defaultParser;

    public static final ProtoMessage DEFAULT_INSTANCE;

    static {
        ProtoMessage self = new ProtoMessage();
        DEFAULT_INSTANCE = self;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, self);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object arg0, Object arg1) {
        Object builder = null;
        // The ordinal indexes StateIndexMap.STATE_MAP: for example, ordinal 3 reads 1 and yields a
        // fresh ProtoMessage, and ordinal 6 reads 5 and returns the shared parser.
        switch (StateIndexMap.STATE_MAP[op.ordinal()]) {
            case 1:
                builder = new ProtoMessage();
                break;
            case 2:
                builder = new DefaultMessage(DEFAULT_INSTANCE);
                break;
            case 3:
                Object[] infoPayload = new Object[]{"", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", infoPayload);
            case 4:
                builder = DEFAULT_INSTANCE;
                break;
            case 5:
                GeneratedMessageLite.DefaultInstanceBasedParser<ProtoMessage> parserCache = defaultParser;
                // Double-checked creation: the unlocked read serves later calls, and rereading
                // under the class lock keeps two first callers from each making a parser.
                if (parserCache == null) {
                    synchronized (ProtoMessage.class) {
                        parserCache = defaultParser;
                        if (parserCache == null) {
                            parserCache = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            defaultParser = parserCache;
                        }
                    }
                }
                builder = parserCache;
                break;
            case 6:
                // Always the same byte value, whatever the two arguments are.
                return (byte) 1;
            case 7:
                return null;
            // Any case number other than 1 through 7 ends here.
            default:
                throw new UnsupportedOperationException();
        }
        return builder;
    }
}
