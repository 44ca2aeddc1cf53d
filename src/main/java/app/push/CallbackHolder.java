package app.push;

/** Holds the collection callback that listener registrations run on. */
public class CallbackHolder {
    public Object callback;
}
