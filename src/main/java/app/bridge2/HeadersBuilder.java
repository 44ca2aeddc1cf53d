package app.bridge2;

import java.util.ArrayList;

/** Response headers being collected: names and values alternate. */
public final class HeadersBuilder {
    public final ArrayList namesAndValues = new ArrayList(20);

    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }
}
