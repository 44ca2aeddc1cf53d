package app.net;

/**
 * Request builder slots read by TypedHolder kinds 1 and 10 (and filled by its copyBuilder): url,
 * method, headers (a header-list builder) and tags.
 */
public final class RequestBuilder {
    public Object url;
    public String method = "GET";
    public Object headers;
    public Object tags;
}
