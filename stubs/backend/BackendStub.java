package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop backend (m.shop.example: its /web/api/ routes, gateway, IM service and
 * .ashx handlers), which can't be had here. An in-process HTTP server on 127.0.0.1 that answers
 * each route a job calls from the request and small in-memory state, seeded from seed.json.
 * /web/api/ and gateway routes answer in the {"code":0,"userMsg":"","data":...} envelope,
 * .ashx/.aspx handlers (chosen by their act parameter) in {"stats":1,"msg":"","data":...}.
 * One handler per route; each area registers its routes in a *Routes class listed in start().
 */
public final class BackendStub {

    /** Computes the data of one route's answer; throw ApiException for an error envelope. */
    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    public static final class ApiException extends Exception {
        final int code;

        public ApiException(int code, String userMsg) {
            super(userMsg);
            this.code = code;
        }

        /** A dialog the error envelope carries ({"title","message"}), or null. */
        Object dialog;

        public ApiException(int code, String userMsg, Object dialog) {
            this(code, userMsg);
            this.dialog = dialog;
        }
    }

    /** A route's data with the message the envelope carries (userMsg, or msg on handler pages). */
    public static final class Reply {
        final Object data;
        final String msg;

        public Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** One request as the handlers see it: query and form params together, and the raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, String> headers = new HashMap<>();
        /** The body's bytes as sent (a multipart upload's file). */
        byte[] raw = new byte[0];

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key, int def) {
            String v = params.get(key);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double doubleParam(String key, double def) {
            String v = params.get(key);
            try {
                return v == null ? def : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user's token the app sends ("Authorization"), or null when none is sent. */
        public String token() {
            String token = headers.get("Authorization");
            return token == null || token.isEmpty() ? null : token;
        }

        public JSONObject json() {
            JSONObject obj = body == null || body.isEmpty() ? null : JSON.parseObject(body);
            return obj == null ? new JSONObject() : obj;
        }
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;
    private static JSONObject seed;

    private BackendStub() {
    }

    /**
     * Starts the server once (later calls return the same URL) and points the app's API host
     * setting at it. Returns the base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (server == null) {
            seed = loadSeed();
            ShellRoutes.register();
            BaseRoutes.register();
            ShopRoutes.register();
            ProductRoutes.register();
            ProductSaleRoutes.register();
            HomeRoutes.register();
            UserRoutes.register();
            CartRoutes.register();
            OrderRoutes.register();
            ImRoutes.register();
            ImSyncRoutes.register();
            NewsRoutes.register();
            FinanceRoutes.register();
            TopicRoutes.register();
            LiveRoutes.register();
            ToolsRoutes.register();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), presetPort()), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendStub::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("shop.api.host", baseUrl);
        System.setProperty("shop.file.host", baseUrl);
        return baseUrl;
    }

    /**
     * The port of an API host setting already pointed at this machine (the build reserves one, so
     * that classes which read the host once read this server's), else any free port.
     */
    private static int presetPort() {
        String host = System.getProperty("shop.api.host", "");
        int port = host.startsWith("http://127.0.0.1:") ? Integer.parseInt(host.substring(17).replace("/", "")) : 0;
        try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 0, InetAddress.getLoopbackAddress())) {
            return port;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Registers the handler of a path; for a handler page, path is "page.ashx#act". */
    public static synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A copy of one section of seed.json. */
    public static synchronized Object seed(String key) {
        return JSON.parse(JSON.toJSONString(seed.get(key)));
    }

    private static JSONObject loadSeed() {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(body, params);
        }
        Request request = new Request(exchange.getRequestMethod(), path, params, body);
        request.raw = raw;
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey(), e.getValue().get(0));
        }
        byte[] file;
        synchronized (BackendStub.class) {
            file = BaseRoutes.files.get(path);
        }
        if (file != null) {
            // an uploaded picture, as its link ("fileUrl") fetches it
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        boolean handlerPage = path.endsWith(".ashx") || path.endsWith(".aspx");
        String key = handlerPage ? path + "#" + params.get("act") : path;
        Handler handler;
        synchronized (BackendStub.class) {
            handler = routes.get(key);
            // a path with ids in it ("/order/confirm/cart/5,7/v3") is registered with "*" for them
            handler = handler != null ? handler : routes.get(key.replaceAll("/[0-9,]+/", "/*/"));
        }
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("userMsg", "no route " + key);
        } else {
            try {
                Object data;
                synchronized (BackendStub.class) {
                    data = handler.handle(request);
                }
                String msg = data instanceof Reply ? ((Reply) data).msg : "";
                data = data instanceof Reply ? ((Reply) data).data : data;
                if (handlerPage) {
                    answer.put("stats", 1);
                    answer.put("msg", msg);
                } else {
                    answer.put("code", 0);
                    answer.put("userMsg", msg);
                }
                answer.put("data", data);
            } catch (ApiException e) {
                if (handlerPage) {
                    answer.put("stats", 0);
                    answer.put("msg", e.getMessage());
                } else {
                    answer.put("code", e.code);
                    answer.put("userMsg", e.getMessage());
                    answer.put("dialog", e.dialog);
                }
            } catch (RuntimeException e) {
                status = 500;
                answer.put("code", 500);
                answer.put("userMsg", String.valueOf(e));
            }
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
