package app.bridge2;

/** Collects a response's parts; new MemoryStore(builder) makes the Response. */
public final class ResponseBuilder {
    /** The TypedHolder of the request; its target is the RequestUrl. */
    public Object request;
    public int code = -1;
    public String message;
    public Object headers = new HeadersBuilder();
    public Object body;

    public MemoryStore build() {
        return new MemoryStore(this);
    }
}
