/*
 * Stand-in for the app's server (which can't be had here): one program that serves, on 127.0.0.1 and a port it is
 * given, the Thrift modules at POST /ThriftAPI/<module>.thrift (TBinaryProtocol over the HTTP body), the CMS and
 * courseware URLs that NPResourceDefinition builds, and the JSON web API. Its state lives in memory (ServerState),
 * seeded from stubs/data/seed.json; every answer is computed from that state and the call's arguments.
 *
 * Run alone: java -cp <classes and libraries> standin.server.StandInServer [port] [seed file]
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The header that carries the token set by THttpClient.set_TOKEN. */
    public static final String TOKEN_HEADER = "ssotoken";

    /** Answers one HTTP route: path after the route's prefix, query, body and token. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public String rest;
        public Map<String, String> query = new HashMap<String, String>();
        public Map<String, String> headers = new HashMap<String, String>();
        public byte[] body;
        public String token;

        public String bodyText() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }
    }

    public static class Response {
        public int status = 200;
        public String contentType = "application/octet-stream";
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];

        public static Response of(int status, String contentType, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public static Response text(int status, String contentType, String body) {
            return of(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerState state;
    private final Map<String, TProcessor> modules = new HashMap<String, TProcessor>();
    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private HttpServer http;
    private java.util.concurrent.ExecutorService executor;

    public StandInServer(ServerState state) throws IOException {
        this.state = state;
        Modules.register(this, state);
    }

    public ServerState state() {
        return state;
    }

    /** Serves a Thrift module under /ThriftAPI/<name>.thrift. */
    public void module(String name, TProcessor processor) {
        modules.put(name, processor);
    }

    /** Serves every path that starts with the prefix (e.g. "/FileManage/DownLoad"). */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, as the app's host settings take it. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = read(exchange);
            response = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, "text/plain", String.valueOf(e));
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.close();
        }
        exchange.close();
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                r.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        for (String name : exchange.getRequestHeaders().keySet()) {
            r.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        r.body = readAll(exchange.getRequestBody());
        r.token = r.headers.containsKey(TOKEN_HEADER) ? r.headers.get(TOKEN_HEADER) : r.query.get("ssotoken");
        return r;
    }

    Response dispatch(Request request) throws Exception {
        if (request.path.startsWith("/ThriftAPI/") && request.path.endsWith(".thrift")) {
            String name = request.path.substring("/ThriftAPI/".length(), request.path.length() - ".thrift".length());
            TProcessor processor = modules.get(name);
            if (processor == null) {
                return Response.text(404, "text/plain", "no module " + name);
            }
            TMemoryBuffer out = new TMemoryBuffer(1024);
            ServerState.CURRENT_TOKEN.set(request.token);
            try {
                // one call at a time: the handlers change the shared state in place
                synchronized (state) {
                    processor.process(new TBinaryProtocol(new TMemoryInputTransport(request.body)), new TBinaryProtocol(out));
                }
            } finally {
                ServerState.CURRENT_TOKEN.remove();
            }
            byte[] bytes = new byte[out.length()];
            System.arraycopy(out.getArray(), 0, bytes, 0, out.length());
            return Response.of(200, "application/x-thrift", bytes);
        }
        // the longest matching prefix wins
        String best = null;
        for (String prefix : routes.keySet()) {
            if (request.path.regionMatches(true, 0, prefix, 0, prefix.length()) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) {
            return Response.text(404, "text/plain", "not found: " + request.path);
        }
        request.rest = request.path.substring(best.length());
        return routes.get(best).handle(request);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/data/seed.json");
        StandInServer server = new StandInServer(ServerState.load(seed)).start(port);
        System.out.println("stand-in server on http://" + server.host());
    }
}
