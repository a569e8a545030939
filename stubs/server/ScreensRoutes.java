/*
 * The content server's answers for the screens (part 13): the lists of coming movies and the
 * reminder QR code of one of them, the select-and-see groups with their channels and each
 * channel's videos by page, and the feedback page's configuration, computed from the request and
 * the files of data/screens. An unknown id answers code 1, as the server does for an id it does
 * not hold.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class ScreensRoutes {
    private ScreensRoutes() {
    }

    static void register() {
        ContentServer.route("/i-tvbin/qtv_video/upcoming/get_upcoming", ScreensRoutes::upcoming);
        ContentServer.route("/i-tvbin/qtv_video/upcoming/get_remind_qrcode", ScreensRoutes::remindQrcode);
        ContentServer.route("/i-tvbin/bxbk/get_channels", ScreensRoutes::channels);
        ContentServer.route("/i-tvbin/bxbk/get_channel_videos", ScreensRoutes::channelVideos);
        ContentServer.route("/kt/web/feedback/data/", ScreensRoutes::feedbackConfig);
    }

    private static JsonObject data(String name) throws IOException {
        return JsonParser.parseString(ContentServer.data("screens/" + name)).getAsJsonObject();
    }

    /** The answer: the result header, and the data when there is some. */
    private static void answer(HttpExchange ex, JsonObject data, String notFound) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", data == null ? 1 : 0);
        result.addProperty("ret", data == null ? 1 : 0);
        result.addProperty("msg", data == null ? notFound : "");
        JsonObject root = new JsonObject();
        root.add("result", result);
        root.addProperty("returncode", data == null ? 1 : 0);
        if (data != null) {
            root.add("data", data);
        }
        ContentServer.json(ex, root.toString());
    }

    private static String host(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static JsonObject upcomingList(String id) throws IOException {
        JsonElement list = data("upcoming.json").getAsJsonObject("lists").get(id == null ? "" : id);
        return list == null ? null : list.getAsJsonObject();
    }

    /**
     * A list of coming movies; the list starts at the movie of entry_cid. Its reminder link leads
     * to the QR code of the list.
     */
    private static void upcoming(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        JsonObject list = upcomingList(q.get("upcoming_id"));
        if (list == null) {
            answer(ex, null, "no such list");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", list.get("title").getAsString());
        data.addProperty("wx_tips_url", "/i-tvbin/qtv_video/upcoming/get_remind_qrcode?upcoming_id="
                + q.get("upcoming_id"));
        JsonArray movies = list.getAsJsonArray("movies");
        int start = 0;
        for (int i = 0; i < movies.size(); i++) {
            if (movies.get(i).getAsJsonObject().get("cid").getAsString().equals(q.get("entry_cid"))) {
                start = i;
            }
        }
        data.addProperty("start_index", start);
        data.add("elem_list", movies);
        answer(ex, data, null);
    }

    /** The reminder of one movie of a list: the link that its QR code carries. */
    private static void remindQrcode(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        JsonObject list = upcomingList(q.get("upcoming_id"));
        JsonObject data = null;
        if (list != null) {
            for (JsonElement movie : list.getAsJsonArray("movies")) {
                if (movie.getAsJsonObject().get("cid").getAsString().equals(q.get("cid"))) {
                    data = new JsonObject();
                    String ticket = q.get("upcoming_id") + "-" + q.get("cid");
                    data.addProperty("ticket", ticket);
                    data.addProperty("tvinfo", q.getOrDefault("guid", ""));
                    data.addProperty("link", host(ex) + "/weixinact/Wechat/wx/page?id=remind&ticket=" + ticket);
                    data.addProperty("url", host(ex) + "/weixinact/Wechat/wx/page?id=remind");
                }
            }
        }
        answer(ex, data, "no such movie");
    }

    private static JsonObject group(String id) throws IOException {
        JsonElement group = data("bxbk.json").getAsJsonObject("groups").get(id == null ? "" : id);
        return group == null ? null : group.getAsJsonObject();
    }

    /**
     * A group of select-and-see: its date, layout and its channels with their sizes; start_index
     * is the place of the channel_id asked for.
     */
    private static void channels(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        JsonObject group = group(q.get("bxbk_id"));
        if (group == null) {
            answer(ex, null, "no such group");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("date_time", group.get("date_time").getAsLong());
        data.addProperty("layout_type", group.get("layout_type").getAsInt());
        JsonArray channels = new JsonArray();
        int start = 0;
        for (JsonElement c : group.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("channel_id").getAsString().equals(q.get("channel_id"))) {
                start = channels.size();
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("channel_id", c.getAsJsonObject().get("channel_id").getAsString());
            channel.addProperty("channel_title", c.getAsJsonObject().get("channel_title").getAsString());
            channel.addProperty("total_num", c.getAsJsonObject().getAsJsonArray("programs").size());
            channels.add(channel);
        }
        data.addProperty("start_index", start);
        data.add("channel_list", channels);
        answer(ex, data, null);
    }

    /**
     * One page of a channel's videos (page_num from 0, page_size videos); start_index is the
     * place of the vid asked for in the channel.
     */
    private static void channelVideos(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        JsonArray programs = null;
        for (Map.Entry<String, JsonElement> g : data("bxbk.json").getAsJsonObject("groups").entrySet()) {
            for (JsonElement c : g.getValue().getAsJsonObject().getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("channel_id").getAsString().equals(q.get("channel_id"))) {
                    programs = c.getAsJsonObject().getAsJsonArray("programs");
                }
            }
        }
        if (programs == null) {
            answer(ex, null, "no such channel");
            return;
        }
        int size = Math.max(1, parse(q.get("page_size"), 40));
        int from = Math.max(0, parse(q.get("page_num"), 0)) * size;
        JsonArray page = new JsonArray();
        int start = 0;
        for (int i = 0; i < programs.size(); i++) {
            JsonObject p = programs.get(i).getAsJsonObject();
            if (p.get("vid").getAsString().equals(q.get("vid"))) {
                start = i;
            }
            if (i >= from && i < from + size) {
                page.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("start_index", start);
        data.add("program_list", page);
        answer(ex, data, null);
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The feedback page's configuration of the platform that the file name names (config-PT.json). */
    private static void feedbackConfig(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String pt = path.substring(path.lastIndexOf('/') + 1).replaceFirst("^config-", "").replaceFirst("\\.json$", "");
        JsonElement config = data("feedback.json").get(pt);
        if (config == null) {
            ContentServer.reply(ex, 404, "text/plain", ("no configuration for " + pt).getBytes("UTF-8"));
        } else {
            ContentServer.json(ex, config.toString());
        }
    }
}
