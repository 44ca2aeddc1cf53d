/*
 * Collects a URL, a method with its body and a header list, then turns them into an OkHttp
 * Request. The method stays GET with a null body until method() is called.
 */
package app.http;

import app.bridge2.ChannelHandler;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.ArrayList;

/** Request builder: url, method with its body, and headers (a ChannelHandler header list). */
public final class HttpRequestBuilder {
    public final int kind;
    public String url;
    public String method = "GET";
    public RequestBody body;
    public ChannelHandler headers = new ChannelHandler();

    public HttpRequestBuilder(int kind) {
        this.kind = kind;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder method(String method, RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public Request build() {
        // The header list's delegate is cast to an ArrayList of alternating names and values,
        // which Headers.of needs as a flat String array of even length.
        ArrayList namesAndValues = (ArrayList) headers.delegate;
        return new Request.Builder().url(url)
                .headers(Headers.of((String[]) namesAndValues.toArray(new String[0])))
                .method(method, body).build();
    }
}
