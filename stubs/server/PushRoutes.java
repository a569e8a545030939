/*
 * The push part's paths on stubs/server: the log and flow uploads of the push SDK (a form-encoded
 * JSON batch {"detail": [lines]} with the uploader's fields as headers), and the guid server's
 * apply and report (Base64 of a JSON request, answered the same way), and the app's own log upload
 * (client_log: a multipart form whose part "source" is the zipped logs, kept with their lines). It
 * also starts PushServer, the push server's stand-in, so that a run of the app finds both.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PushRoutes {
    private static final List<String> UPLOADED = new ArrayList<>();

    private PushRoutes() {
    }

    static void register() {
        ContentServer.route("/log/report", PushRoutes::upload);
        ContentServer.route("/flow/report", PushRoutes::upload);
        ContentServer.route("/guid/fe/apply", PushRoutes::guid);
        ContentServer.route("/guid/fe/report", PushRoutes::guid);
        ContentServer.route("/client_log/", PushRoutes::clientLog);
        try {
            PushServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("the push server does not start", e);
        }
    }

    /**
     * The uploaded lines, each "path|module|line" (a log upload "path|deviceid|bytes", then
     * "path|file|line" for each line of its files), in their order.
     */
    public static synchronized List<String> uploaded() {
        return new ArrayList<>(UPLOADED);
    }

    private static void upload(HttpExchange ex) throws IOException {
        String module = ex.getRequestHeaders().getFirst("module");
        try {
            String text = URLDecoder.decode(new String(ContentServer.body(ex), StandardCharsets.UTF_8), "UTF-8");
            JSONArray detail = new JSONObject(text).getJSONArray("detail");
            synchronized (PushRoutes.class) {
                for (int i = 0; i < detail.length(); i++) {
                    UPLOADED.add(ex.getRequestURI().getPath() + "|" + module + "|" + detail.getString(i));
                }
            }
            ContentServer.json(ex, "{\"code\":0,\"count\":" + detail.length() + "}");
        } catch (JSONException | RuntimeException e) {
            ContentServer.reply(ex, 400, "application/json", "{\"code\":1,\"msg\":\"bad batch\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps an upload of the app's logs: the zip under target/client_log/, "path|deviceid|bytes"
     * and then "path|file|line" for each line of the zip's files, and prints the files it holds;
     * refused when it holds no log file.
     */
    private static void clientLog(HttpExchange ex) throws IOException {
        byte[] body = ContentServer.body(ex);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"source\"");
        if (part < 0) {
            ContentServer.reply(ex, 400, "application/json", "{\"ret\":1,\"msg\":\"no log file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), start);
        byte[] zip = Arrays.copyOfRange(body, start, end);
        File kept = new File("target/client_log", System.currentTimeMillis() + ".zip");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), zip);
        String path = ex.getRequestURI().getPath();
        synchronized (PushRoutes.class) {
            UPLOADED.add(path + "|" + ContentServer.query(ex).get("deviceid") + "|" + body.length);
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    int count = 0;
                    for (String line = lines.readLine(); line != null; line = lines.readLine(), count++) {
                        UPLOADED.add(path + "|" + entry.getName() + "|" + line);
                    }
                    System.out.println("[server] " + path + " kept in " + kept + ": " + entry.getName() + ", " + count + " lines");
                }
            }
        }
        ContentServer.json(ex, "{\"ret\":0,\"msg\":\"\",\"size\":" + body.length + "}");
    }

    /** apply: a guid made from the app id and the device's imei; report: accepted when it names a mid. */
    private static void guid(HttpExchange ex) throws IOException {
        try {
            guid(ex, new JSONObject(new String(Base64.getMimeDecoder().decode(ContentServer.body(ex)), StandardCharsets.UTF_8)));
        } catch (JSONException | IllegalArgumentException e) {
            ContentServer.reply(ex, 400, "text/plain", new byte[0]);
        }
    }

    private static void guid(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        String appid = req.optString("appid", "");
        if (appid.isEmpty()) {
            answer.put("code", 1).put("msg", "no appid");
        } else if (ex.getRequestURI().getPath().endsWith("apply")) {
            answer.put("code", 0).put("guid", md5(appid + "|" + req.optString("imei", "")));
        } else {
            answer.put("code", req.optString("mid", "").isEmpty() ? 2 : 0).put("msg", "report");
        }
        ContentServer.reply(ex, 200, "text/plain", Base64.getEncoder().encode(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
