package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Routes of the tools pages: the IP query (a dotted-quad check, then the area of the first prefix of
 * tools-seed.json's table the address starts with). Also the stand-in for the speed-test node service
 * (nodes.speedtest.cn, which can't be had here): a second small server on 127.0.0.1 whose "/" answers
 * the node list (each node this server) as raw JSON and whose "/download?size=" sends that many bytes
 * to time; the setting speedtest.host points the app at it.
 */
final class ToolsRoutes {
    private static final JSONObject tools = load();
    private static HttpServer speedTest;

    private ToolsRoutes() {
    }

    static void register() {
        BackendStub.route("/web/api/tools/ipQuery/v1", r -> {
            String ip = String.valueOf(r.param("ip")).trim();
            if (!ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")) {
                throw new BackendStub.ApiException(1, "请输入正确的IP地址");
            }
            JSONObject found = new JSONObject(true);
            found.put("area", "未知");
            for (Object o : tools.getJSONArray("ipAreas")) {
                if (ip.startsWith(((JSONObject) o).getString("prefix"))) {
                    found.putAll((JSONObject) o);
                    break;
                }
            }
            found.remove("prefix");
            found.put("ip", ip);
            JSONArray list = new JSONArray();
            list.add(found);
            return list;
        });
        startSpeedTest();
    }

    private static void startSpeedTest() {
        if (speedTest == null) {
            try {
                speedTest = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            speedTest.createContext("/", ToolsRoutes::serveSpeedTest);
            speedTest.start();
        }
        System.setProperty("speedtest.host", "http://127.0.0.1:" + speedTest.getAddress().getPort());
    }

    private static void serveSpeedTest(HttpExchange exchange) throws IOException {
        int port = speedTest.getAddress().getPort();
        byte[] out;
        if (exchange.getRequestURI().getPath().startsWith("/download")) {
            String query = exchange.getRequestURI().getQuery();
            out = new byte[query != null && query.startsWith("size=") ? Integer.parseInt(query.substring(5)) : 1 << 20];
        } else {
            JSONArray nodes = tools.getJSONArray("speedNodes");
            for (Object o : nodes) {
                ((JSONObject) o).put("host", "127.0.0.1:" + port);
                ((JSONObject) o).put("ip", "127.0.0.1");
                ((JSONObject) o).put("port", port);
            }
            out = nodes.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject load() {
        try (InputStream in = ToolsRoutes.class.getResourceAsStream("/backend/tools-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/tools-seed.json is not on the class path", e);
        }
    }
}
