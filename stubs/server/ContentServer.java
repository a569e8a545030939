/*
 * Stand-in for the content server, which can't be had here: a small JDK HTTP server on 127.0.0.1
 * that answers each path a job requests, computed from the request and the data files in
 * stubs/server/data. The app's hosts (src/main/assets/config.ini) point at it; it listens on the
 * port that the VIDEO_DOMAIN_DEFAULT setting names. Each part registers its paths in routes().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class ContentServer {
    /** The app's settings file, which names the hosts (and so the port) the app calls. */
    public static final File CONFIG = new File("src/main/assets/config.ini");
    public static final File DATA = new File("stubs/server/data");
    /** The server's own folder in the start's data. */
    public static final String SERVER_DATA = "server";

    private static final Map<String, HttpHandler> ROUTES = new TreeMap<>();
    private static HttpServer sServer;

    private ContentServer() {
    }

    /** Registers the handler for a path and all paths below it; the longest registered path wins. */
    public static void route(String path, HttpHandler handler) {
        ROUTES.put(path, handler);
    }

    /** Each part registers the paths that its jobs request. */
    private static void routes() throws IOException {
        RecordsRoutes.register();
        PlayerRoutes.register();
        CoreRoutes.register();
        PushRoutes.register();
        AccountRoutes.register();
        ProjectionRoutes.register();
        StatsRoutes.register();
        ScreensRoutes.register();
        UpgradeRoutes.register();
        SportsRoutes.register();
        CarouselRoutes.register();
        H5Routes.register();
    }

    /** Starts the server once and returns its port. */
    public static synchronized int start() throws IOException {
        if (sServer == null) {
            routes();
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
            sServer.createContext("/", ContentServer::dispatch);
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
        }
        return sServer.getAddress().getPort();
    }

    /** The port of the host that the setting VIDEO_DOMAIN_DEFAULT names ("host:port"). */
    public static int port() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(CONFIG)) {
            p.load(in);
        }
        String host = p.getProperty("VIDEO_DOMAIN_DEFAULT", "");
        return Integer.parseInt(host.substring(host.lastIndexOf(':') + 1).trim());
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        HttpHandler handler = null;
        int best = -1;
        for (Map.Entry<String, HttpHandler> e : ROUTES.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > best) {
                handler = e.getValue();
                best = e.getKey().length();
            }
        }
        try {
            if (handler == null) {
                System.err.println("[server] no route for " + ex.getRequestURI());
                reply(ex, 404, "text/plain", ("no route for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The request's query parameters, decoded, in their order. */
    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    q.put(k, v);
                }
            }
        }
        return q;
    }

    /** The request body. */
    public static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A file that the server keeps between the start's runs, as the cloud keeps what it was sent: in
     * the folder SERVER_DATA of the start's data (the system property start.data), which the start
     * keeps beside the app's own data, so that deleting it begins anew for both; null for the tests,
     * whose server keeps nothing.
     */
    public static File kept(String name) {
        String data = System.getProperty("start.data");
        if (data == null) {
            return null;
        }
        File dir = new File(data, SERVER_DATA);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** A data file of stubs/server/data as text. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
