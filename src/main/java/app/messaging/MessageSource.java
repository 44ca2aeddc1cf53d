package app.messaging;

/** A source of messages that a type-13 ChannelHandler is linked to. */
public interface MessageSource {
}
