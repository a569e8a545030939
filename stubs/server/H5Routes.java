/*
 * Stand-in for the H5 pages of part 11-h5 (the pay, login and recommend pages that the H5 browser
 * and the recommend dialog open), which can't be had: a plain page for each, computed from the
 * request and stubs/server/data/h5/pages.json. Pay pages answer unpaid. get_recommend_url names the
 * recommend page of a scene (home start 1, exit 2, player 3).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5Routes {
    private H5Routes() {
    }

    static void register() {
        ContentServer.route("/i-tvbin/h5/", handler(H5Routes::page));
        ContentServer.route("/i-tvbin/pay/get_single_pay_info", handler(H5Routes::page));
        ContentServer.route("/i-tvbin/qtv_video/video_recommend/get_recommend_url", handler(H5Routes::recommendUrl));
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException, JSONException;
    }

    private static HttpHandler handler(Handler handler) {
        return ex -> {
            try {
                handler.handle(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
    }

    private static JSONObject data() throws IOException, JSONException {
        return new JSONObject(ContentServer.data("h5/pages.json"));
    }

    /** The page that the path's last part names, with what its query asks for; 404 for an unknown page. */
    private static void page(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject page = data().getJSONObject("pages").optJSONObject(name);
        if (page == null) {
            ContentServer.reply(ex, 404, "text/plain", ("no page " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = ContentServer.query(ex);
        StringBuilder body = new StringBuilder("<p>").append(page.optString("title")).append("</p>");
        for (String key : new String[] {"vipbid", "cid", "vid", "scene_id", "cover_id", "video_id"}) {
            if (q.containsKey(key) && !q.get(key).isEmpty()) {
                body.append("<p>").append(key).append(": ").append(q.get(key)).append("</p>");
            }
        }
        if (page.optBoolean("pay")) {
            body.append("<p>not paid</p>");
        }
        String html = "<html><head><title>" + page.optString("title") + "</title></head><body>" + body + "</body></html>";
        byte[] bytes = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        ContentServer.reply(ex, 200, "text/html; charset=utf-8", bytes);
    }

    /** {"data": {"url", "delay_time", "webpage_timeout"}} of the scene's recommend page; ret 1 for an unknown scene. */
    private static void recommendUrl(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> q = ContentServer.query(ex);
        String scene = q.getOrDefault("scene_id", "");
        JSONObject setting = data().getJSONObject("recommend_scenes").optJSONObject(scene);
        if (setting == null) {
            ContentServer.json(ex, "{\"result\":{\"code\":1,\"ret\":1,\"msg\":\"no recommend page for scene " + scene + "\"}}");
            return;
        }
        StringBuilder url = new StringBuilder("http://").append(ex.getRequestHeaders().getFirst("Host"))
                .append("/i-tvbin/h5/recommend?scene_id=").append(scene);
        for (String key : new String[] {"cover_id", "video_id"}) {
            if (q.containsKey(key)) {
                url.append('&').append(key).append('=').append(q.get(key));
            }
        }
        setting.put("url", url.toString());
        ContentServer.json(ex, new JSONObject().put("result", new JSONObject().put("code", 0).put("ret", 0))
                .put("data", setting).toString());
    }
}
