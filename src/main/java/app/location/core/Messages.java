package app.location.core;

/** Message texts by id; the texts are not held here, so the id itself stands for its text. */
public final class Messages {
    private Messages() {}

    public static String get(String id) {
        return id;
    }
}
