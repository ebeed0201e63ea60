/*
 * Stand-in for a Parse server, which can't be had here: the app's Parse SDK (com.parse:parse-android)
 * sends Send logs there (SendLogsCoroutine). It answers the two requests that makes and keeps what
 * it gets, in memory, while it runs:
 *   POST <mount>/files/<name>      a file upload (the body is the file): {"name", "url"}
 *   POST <mount>/classes/<Class>   an object save (the body is its JSON): {"objectId", "createdAt"}
 * and gives it back: GET <mount>/files/<name> (the file) and GET <mount>/classes/<Class>
 * ({"results": [the objects, each with its objectId and createdAt]}). Each request is printed.
 * The mount is /parse; the port the app's setting names is 1337 (res/values/strings_general_about.xml):
 *   java stubs/parseserver/ParseServer.java [PORT]
 */
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ParseServer {

    private static final String MOUNT = "/parse/";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<String>> objects = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final HttpServer server;

    private ParseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(MOUNT, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1337;
        new ParseServer(port);
        System.out.println("Parse server stand-in at http://127.0.0.1:" + port + MOUNT);
    }

    /** Starts one on [port] of 127.0.0.1. */
    public static ParseServer start(int port) throws IOException {
        return new ParseServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(MOUNT.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        System.out.println(method + " " + MOUNT + path + " (" + body.length + " bytes)");
        String[] parts = path.split("/", 2);
        String kind = parts[0];
        String name = parts.length > 1 ? parts[1] : "";
        if (name.isEmpty() || !(kind.equals("files") || kind.equals("classes"))) {
            reply(exchange, 404, "{\"code\":101,\"error\":\"not found\"}");
        } else if (method.equals("POST") && kind.equals("files")) {
            String stored = uploads.incrementAndGet() + "_" + name;
            files.put(stored, body);
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + MOUNT + "files/" + stored;
            reply(exchange, 201, "{\"name\":\"" + stored + "\",\"url\":\"" + url + "\"}");
        } else if (method.equals("POST")) {
            String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            String createdAt = DATE.format(Instant.now());
            String fields = new String(body, StandardCharsets.UTF_8).trim().substring(1);
            objects.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add("{\"objectId\":\"" + objectId
                    + "\",\"createdAt\":\"" + createdAt + "\"" + (fields.startsWith("}") ? "" : ",") + fields);
            reply(exchange, 201, "{\"objectId\":\"" + objectId + "\",\"createdAt\":\"" + createdAt + "\"}");
        } else if (kind.equals("files")) {
            byte[] file = files.get(name);
            if (file == null) {
                reply(exchange, 404, "{\"code\":101,\"error\":\"not found\"}");
            } else {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            }
        } else {
            reply(exchange, 200, "{\"results\":[" + String.join(",", objects.getOrDefault(name, List.of())) + "]}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
