package app.request;

import app.bridge2.UploadBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

/**
 * An HTTP request as the push helpers send it: url, headers, methodType (0 GET, 1 POST, 2 PUT,
 * 3 DELETE, 4 HEAD, 5 PATCH), a byte body or an upload body, and where a fetched file goes.
 */
public class HttpRequest {
    public String url;
    public HashMap headers = new HashMap();
    public int methodType;
    public byte[] body;
    public String contentType = "application/octet-stream";
    public UploadBody uploadBody;
    public String dirPath;
    public String fileName;

    public String getUrl() {
        return url;
    }

    public RequestBody getBody() {
        return RequestBody.create(body != null ? body : new byte[0], MediaType.parse(contentType));
    }

    public UploadBody getUploadBody() {
        return uploadBody;
    }

    /** Location-server requests: the backup URL, proxy, timeout (ms) and request mode. */
    public String backupUrl;
    public java.net.Proxy proxy;
    public int timeout;
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
