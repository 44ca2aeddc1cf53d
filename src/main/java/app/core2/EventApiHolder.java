package app.core2;

/** Holds a camera event API (DispatchTask kind 14: api = S_2 with b = messenger, c = channel suffix). */
public class EventApiHolder {
    public Object api;

    public EventApiHolder(Object api) {
        this.api = api;
    }
}
