// Stand-in for the Alibaba Cloud OSS service: an in-process HTTP server on 127.0.0.1 that the served
// OSS SDK is pointed at (endpoint "http://127.0.0.1:PORT", path-style /bucket/key). It keeps each PUT
// object's bytes and x-oss-meta-* headers in memory, answers 200 with the body's MD5 as ETag, and
// answers GET with the stored bytes (404 when absent). Nothing goes out.
package standin.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every request passes through handle, which stores PUT bodies by path, replays them on GET and
 * answers anything else with NoSuchKey.
 */
public final class LocalOssServer {
    /** One stored object: its bytes and its user metadata (header names in lower case). */
    public static final class StoredObject {
        public final byte[] data;
        public final Map<String, String> metadata;

        StoredObject(byte[] data, Map<String, String> metadata) {
            this.data = data;
            this.metadata = metadata;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    public LocalOssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The object stored under bucket/key, or null. */
    public StoredObject get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        // No signature or Authorization header is checked, unlike OSS, which rejects unsigned or
        // wrongly signed requests with 403.
        if ("PUT".equals(method) && path.contains("/")) {
            Map<String, String> meta = new TreeMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                String name = h.getKey().toLowerCase(Locale.ROOT);
                if (name.startsWith("x-oss-meta-")) {
                    meta.put(name, h.getValue().get(0));
                }
            }
            objects.put(path, new StoredObject(body, meta));
            exchange.getResponseHeaders().add("ETag", "\"" + md5Hex(body) + "\"");
            send(exchange, 200, new byte[0]);
        } else if ("GET".equals(method) && objects.containsKey(path)) {
            // Only the bytes come back, without the stored x-oss-meta-* headers or the ETag that
            // OSS returns on GET.
            send(exchange, 200, objects.get(path).data);
        } else {
            // HEAD or DELETE on a stored object also ends here with 404, whereas OSS answers them
            // with 200 and 204.
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            send(exchange, 404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
