package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the platform's servers (push, switches and app rating, login, customer service,
 * image upload), which can't be had here: one small HTTP server on 127.0.0.1, in memory, that
 * answers from what it was sent. The app's config strings point at it. Each area's endpoints are
 * in a class of their own beside this one.
 */
public class PlatformServer {

    /** The port the config strings in res/values name. */
    public static final int PORT = 18080;

    /** One endpoint: the request's parameters (query and form body) in, the response body out. */
    public interface Endpoint {
        String answer(Map<String, String> params) throws Exception;
    }

    private static PlatformServer running;
    static final Gson GSON = new Gson();

    private final HttpServer server;

    private PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        PushEndpoints.register(this);
        SwitchEndpoints.register(this);
        LoginEndpoints.register(this);
        CsEndpoints.register(this);
        server.start();
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized PlatformServer start() throws IOException {
        if (running == null) {
            running = new PlatformServer();
        }
        return running;
    }

    /** Serves path (e.g. "/push/report_token") with the endpoint. */
    void handle(String path, final Endpoint endpoint) {
        server.createContext(path, exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = endpoint.answer(readParams(exchange)).getBytes("UTF-8");
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    /** A JSON object of the given keys and values, e.g. json("code", "1000", "message", "ok"). */
    static String json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return GSON.toJson(map);
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        parse(bytes.toString("UTF-8"), params);
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("platform stand-in server on http://127.0.0.1:" + PORT);
    }
}
