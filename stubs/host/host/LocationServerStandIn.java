// Stand-in for the location servers, on this machine (loopback): they hold the AMap key check,
// which can't be had here, so every request is refused the way the servers answer a bad key
// (status "0", INVALID_USER_KEY). The app reaches it through the setting "aps_host".
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LocationServerStandIn implements AutoCloseable {
    private final HttpServer server;

    public LocationServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("gsid", "standin");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The value for the setting "aps_host". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
