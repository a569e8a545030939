/*
 * The stats part's paths on stubs/server: the stats SDK's event reports (one JSON event a POST),
 * the play-measurement pings (IrsReporter's query strings) and the app-info registration, whose
 * answer (the device's capability, which the app keeps as its economic memory policy; whether the
 * device is barred) is computed from the request and stubs/server/data/stats/register.json; the
 * splash covers that have not ended (stubs/server/data/stats/splash.json) and their images.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class StatsRoutes {
    private static final List<JSONObject> EVENTS = new ArrayList<>();
    private static final List<Map<String, String>> PINGS = new ArrayList<>();

    private static final String SPLASH_IMG = "/i-tvbin/qtv_video/splash/img/";

    private StatsRoutes() {
    }

    static void register() {
        ContentServer.route("/mstat/report", StatsRoutes::report);
        ContentServer.route("/hvt", StatsRoutes::ping);
        ContentServer.route("/i-tvbin/user_info/register_apk_info", StatsRoutes::registerApkInfo);
        ContentServer.route("/i-tvbin/qtv_video/splash/get_splash_cover", StatsRoutes::splashCovers);
        ContentServer.route(SPLASH_IMG, StatsRoutes::splashImage);
    }

    /** The events reported so far, in their order. */
    public static synchronized List<JSONObject> events() {
        return new ArrayList<>(EVENTS);
    }

    /** The measurement pings so far, each its query parameters. */
    public static synchronized List<Map<String, String>> pings() {
        return new ArrayList<>(PINGS);
    }

    /** Takes one event; answers how many events of that id this device has reported. */
    private static void report(HttpExchange ex) throws IOException {
        JSONObject event;
        try {
            event = new JSONObject(new String(ContentServer.body(ex), StandardCharsets.UTF_8));
            if (event.optString("et").isEmpty()) {
                throw new JSONException("no event type");
            }
        } catch (JSONException e) {
            ContentServer.reply(ex, 400, "application/json", "{\"ret\":1,\"msg\":\"bad event\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int count = 0;
        synchronized (StatsRoutes.class) {
            EVENTS.add(event);
            for (JSONObject e : EVENTS) {
                if (e.optString("ei").equals(event.optString("ei")) && e.optString("mid").equals(event.optString("mid"))) {
                    count++;
                }
            }
        }
        ContentServer.json(ex, "{\"ret\":0,\"count\":" + count + "}");
    }

    /** A ping needs its event type and video id. */
    private static void ping(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        if (q.getOrDefault("type", "").isEmpty() || !q.containsKey("v_id")) {
            ContentServer.reply(ex, 400, "text/plain", "no type or v_id".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (StatsRoutes.class) {
            PINGS.add(q);
        }
        ContentServer.reply(ex, 200, "text/plain", ("ok " + q.get("type")).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The capability is the app's economic memory policy (0 memory to spare, 1 about 1 GB, 2 512 MB):
     * the lowest level whose memory (MB) and CPU cores the device reaches, 2 where it reaches none;
     * a device whose guid the data bars is told so.
     */
    private static void registerApkInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        try {
            JSONObject answer = new JSONObject();
            String guid = q.getOrDefault("guid", "");
            if (guid.isEmpty()) {
                answer.put("result", new JSONObject().put("ret", 1).put("code", 1).put("msg", "no guid"));
                ContentServer.json(ex, answer.toString());
                return;
            }
            JSONObject rules = new JSONObject(ContentServer.data("stats/register.json"));
            int memory = parse(q.get("memory_size"));
            int cpus = parse(q.get("cpu_num"));
            int level = 2;
            JSONArray levels = rules.getJSONArray("capability");
            for (int i = 0; i < levels.length(); i++) {
                JSONObject l = levels.getJSONObject(i);
                if (memory >= l.getInt("min_memory_mb") && cpus >= l.getInt("min_cpu_num")) {
                    level = Math.min(level, l.getInt("level"));
                }
            }
            JSONObject barred = rules.getJSONObject("barred_guids");
            JSONObject forbid = new JSONObject().put("is_forbid", barred.has(guid) ? 1 : 0)
                    .put("forbid_msg", barred.optString(guid, ""));
            answer.put("result", new JSONObject().put("ret", 0).put("code", 0).put("msg", "ok"));
            answer.put("data", new JSONObject().put("device_capability", level).put("forbid_info", forbid));
            ContentServer.json(ex, answer.toString());
        } catch (JSONException e) {
            ContentServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The covers whose end date is not past, each with the address of its image on this server. */
    private static void splashCovers(HttpExchange ex) throws IOException {
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String host = ex.getRequestHeaders().getFirst("Host");
            JSONArray items = new JSONObject(ContentServer.data("stats/splash.json")).getJSONArray("items");
            JSONArray live = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("end_date").compareTo(today) >= 0) {
                    live.put(new JSONObject(item.toString()).put("url", "http://" + host + SPLASH_IMG + item.getString("file")));
                }
            }
            ContentServer.json(ex, new JSONObject().put("result", new JSONObject().put("ret", 0))
                    .put("data", new JSONObject().put("items", live)).toString());
        } catch (JSONException e) {
            ContentServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void splashImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(SPLASH_IMG.length());
        File file = new File(ContentServer.DATA, "stats/" + name);
        if (name.contains("/") || !file.isFile()) {
            ContentServer.reply(ex, 404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ContentServer.reply(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
    }
}
