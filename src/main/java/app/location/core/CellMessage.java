package app.location.core;

/** One history cell of the cell report, made by CellMessageBuilder. */
public final class CellMessage {
    public static final CellMessage defaultInstance = new CellMessage();

    public MessageBuilder newBuilder() {
        return new CellMessageBuilder();
    }
}
