/*
 * Stand-in for the licence server that Register asks (not the real server): whatever it is sent,
 * it refuses with errorcode 2. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort, set to this server; it answers every address so proxied.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    /** Starts on the port (0: a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings><app><errorcode>2</errorcode></app></settings>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
