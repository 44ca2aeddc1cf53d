package filecache;

import java.io.InputStream;
import java.util.Map;

/**
 * One HTTP response. The downloader fills code and body; the network-location client (kind 0)
 * fills data, stream, headers, statusCode, errorCode and error.
 */
public class HttpResponse {
    public int kind;
    /** HTTP status code. */
    public int code;
    public Object body;
    public byte[] data;
    public InputStream stream;
    public Map headers;
    public int statusCode;
    public int errorCode;
    public Object error;

    public HttpResponse() {
    }

    public HttpResponse(int kind) {
        this.kind = kind;
    }
}
