// Stand-in for the location SDK's HTTP client towards the AMap location servers (cloud config, location
// requests). No such server is reachable here: every request is refused with HTTP 403 and no body.
package app.net;

import app.estimate.EditorSession;
import filecache.HttpResponse;

public final class HttpClient {
    public static final HttpClient INSTANCE = new HttpClient();

    public HttpResponse execute(EditorSession request) {
        HttpResponse response = new HttpResponse();
        response.code = 403;
        response.statusCode = 403;
        return response;
    }
}
