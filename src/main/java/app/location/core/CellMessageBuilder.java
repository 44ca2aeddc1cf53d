package app.location.core;

/** Builds a CellMessage (one history cell of the cell report). */
public final class CellMessageBuilder extends MessageBuilder {
    @Override
    protected Object newMessage() {
        return new CellMessage();
    }
}
