package app.location.core;

/**
 * Created from a message's default instance.
 */
public final class DefaultMessage extends MessageBuilder {

    public DefaultMessage(LiteMessage liteMessage) {
        super(liteMessage);
    }
}
