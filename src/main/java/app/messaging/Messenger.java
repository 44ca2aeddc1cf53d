package app.messaging;

/** The messenger shared by ChannelHandlers (ChannelHandler.sharedMessenger). */
public interface Messenger {
}
