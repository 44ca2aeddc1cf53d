package proto;

import app.location.core.MessageBuilder;

/** Builds a CdmaMessage (the CDMA part of a history cell). */
public final class CdmaMessageBuilder extends MessageBuilder {
    @Override
    protected Object newMessage() {
        return new CdmaMessage();
    }
}
