package proto;

import app.location.core.MessageBuilder;

/** The CDMA part of a history cell message, made by CdmaMessageBuilder. */
public final class CdmaMessage {
    public static final CdmaMessage defaultInstance = new CdmaMessage();

    public MessageBuilder newBuilder() {
        return new CdmaMessageBuilder();
    }
}
