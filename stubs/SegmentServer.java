/*
 * Stand-in for the BI server and the segment-reader server, which are outside this project and
 * can't be had here. It serves both segment paths that the service's Retrofit clients call:
 *   GET /bi/client/{clientId}/segments   (bi.host / bi.port)
 *   GET /segment-reader/v1/byClient?clientId={clientId} (obvaza.segment.host / obvaza.segment.port)
 * with HTTP basic auth, and answers {"userId": ..., "segments": {...}} from segments.properties,
 * whose lines read clientId.segmentName=JSON value. An unknown client gets no segments.
 *
 * Run: java stubs/SegmentServer.java [port] [login] [password]   (defaults: 9099 admin admin)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;
import java.util.StringJoiner;

/**
 * main fills the shared credential string and the properties before the server starts, because
 * both path handlers read them through answer. A wrong or absent Authorization header gives 401
 * and a missing or empty client id gives 404, each with an empty body.
 */
public class SegmentServer {

    private static final Properties segments = new Properties();
    private static String expectedAuth;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9099;
        String login = args.length > 1 ? args[1] : "admin";
        String password = args.length > 2 ? args[2] : "admin";
        expectedAuth = "Basic " + Base64.getEncoder()
                .encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8));
        Path data = Path.of(System.getProperty("segments", "stubs/segments.properties"));
        try (InputStream in = Files.newInputStream(data)) {
            segments.load(in);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/bi/client/", exchange -> {
            // /bi/client/{clientId}/segments
            String[] parts = exchange.getRequestURI().getPath().split("/");
            boolean valid = parts.length == 5 && "segments".equals(parts[4]);
            answer(exchange, valid ? parts[3] : null);
        });
        server.createContext("/segment-reader/v1/byClient", exchange -> {
            String clientId = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("clientId=")) {
                    clientId = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                }
            }
            answer(exchange, clientId);
        });
        server.start();
        System.out.println("Segment stand-in listening on 127.0.0.1:" + port + ", data " + data);
    }

    private static void answer(HttpExchange exchange, String clientId) throws IOException {
        int status = 200;
        String body = "";
        if (!expectedAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
        } else if (clientId == null || clientId.isEmpty()) {
            status = 404;
        } else {
            StringJoiner map = new StringJoiner(",", "{", "}");
            for (String key : segments.stringPropertyNames()) {
                if (key.startsWith(clientId + ".")) {
                    map.add(quote(key.substring(clientId.length() + 1)) + ":" + segments.getProperty(key));
                }
            }
            body = "{\"userId\":" + quote(clientId) + ",\"segments\":" + map + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
