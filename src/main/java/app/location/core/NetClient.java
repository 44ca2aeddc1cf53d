/*
 * Sends location-server requests with OkHttp and turns the outcome into an ApsRuntime or a
 * RequestException. execute checks the request, calls send on its primary URL and, if that throws,
 * tries once more on the backup URL. send builds a new client for each call and turns a successful
 * response into body bytes, a header map and the csid and requestid headers.
 */
package app.location.core;

import app.push.CallbackHolder;
import app.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The shared client that sends location-server requests (POST when there is a body). */
public class NetClient extends CallbackHolder {
    public static NetClient instance;
    public EventBus executor;

    /** Sends the request, trying its backup URL when the first fails; the server's answer, or RequestException. */
    public static ApsRuntime execute(HttpRequest request) throws RequestException {
        // A missing request or URL fails at once with status 0 and code -1, and no attempt is
        // made.
        if (request == null || request.url == null) {
            throw new RequestException(0, -1, "", "no request");
        }
        try {
            return send(request, request.url);
        } catch (Exception first) {
            // Any failure reaches this point, including a non-2xx status thrown by send. The
            // backup is skipped when it is absent or equal to the primary, and the rethrown
            // exception keeps only the cause's message, with status 0.
            if (request.backupUrl == null || request.backupUrl.equals(request.url)) {
                throw new RequestException(0, -1, "", String.valueOf(first.getMessage()));
            }
            try {
                return send(request, request.backupUrl);
            } catch (Exception second) {
                throw new RequestException(0, -1, "", String.valueOf(second.getMessage()));
            }
        }
    }

    private static ApsRuntime send(HttpRequest request, String url) throws Exception {
        // A timeout of zero or less falls back to 30000 ms for the whole call.
        OkHttpClient client = new OkHttpClient.Builder().proxy(request.proxy)
                .callTimeout(java.time.Duration.ofMillis(request.timeout > 0 ? request.timeout : 30000)).build();
        Request.Builder builder = new Request.Builder().url(url);
        if (request.headers != null) {
            for (Object entry : request.headers.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                builder.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        // Without a body the builder keeps its default GET.
        if (request.body != null) {
            builder.post(RequestBody.create(request.body, MediaType.parse("application/octet-stream")));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new RequestException(response.code(), response.code(), response.message(), "HTTP " + response.code());
            }
            ApsRuntime result = new ApsRuntime();
            result.body = response.body() != null ? response.body().bytes() : null;
            Map<String, List<String>> headers = new java.util.HashMap<>();
            // Each header name keeps all its values, so two Set-Cookie lines become one list of
            // two.
            for (String name : response.headers().names()) {
                headers.put(name, new ArrayList<>(response.headers(name)));
            }
            result.headers = headers;
            result.csid = response.header("csid");
            result.requestId = response.header("requestid");
            return result;
        }
    }
}
