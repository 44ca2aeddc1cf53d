package app.location.core;

import util.Codes;

/**
 * Message type with a shared default instance and a lazily created parser.
 */
public final class ProtoMessage extends LiteMessage {

    public static volatile LiteParser defaultParser;

    public static final ProtoMessage DEFAULT_INSTANCE;

    static {
        ProtoMessage self = new ProtoMessage();
        DEFAULT_INSTANCE = self;
        LiteMessage.registerDefault(ProtoMessage.class, self);
    }

    @Override
    public final Object dynamicMethod(int op) {
        Object builder = null;
        switch (MethodTypeMap.indexMap[Codes.ordinal(op)]) {
            case 1:
                builder = new ProtoMessage();
                break;
            case 2:
                builder = new DefaultMessage(DEFAULT_INSTANCE);
                break;
            case 3:
                Object[] infoPayload = new Object[]{"", "", "", "", ""};
                return new MessageLayout(DEFAULT_INSTANCE, "", infoPayload);
            case 4:
                builder = DEFAULT_INSTANCE;
                break;
            case 5:
                LiteParser parserCache = defaultParser;
                if (parserCache == null) {
                    synchronized (ProtoMessage.class) {
                        parserCache = defaultParser;
                        if (parserCache == null) {
                            parserCache = new LiteParser();
                            defaultParser = parserCache;
                        }
                    }
                }
                builder = parserCache;
                break;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        return builder;
    }
}
