/*
 * The content server's answers for carousel TV and rotate play (part 04). The carousel's channel
 * list of a version (version_id) from data/carousel/carousel.json; the rotate player's channels of
 * a round (round_play_id) and a channel's programmes from data/carousel/rotate.json. A rotate
 * channel plays its programmes in a loop from its start time: the programme on air now, or the one
 * after the programme that the request names (id, play_time), with the seconds already played, and
 * the programmes around it. The md5sums are those of the lists sent. An unknown version, round or
 * channel answers ret 1.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class CarouselRoutes {
    /** Programmes sent before and after the current one. */
    private static final int BEFORE = 2, AFTER = 5;

    private CarouselRoutes() {
    }

    static void register() {
        ContentServer.route("/i-tvbin/carousel/get_channel_list", ex -> answer(ex, CarouselRoutes::carousel));
        ContentServer.route("/i-tvbin/rotate/get_channels", ex -> answer(ex, CarouselRoutes::channels));
        ContentServer.route("/i-tvbin/rotate/get_next_video", ex -> answer(ex, CarouselRoutes::programmes));
    }

    private interface Data {
        JSONObject get(Map<String, String> q) throws IOException, JSONException;
    }

    private static void answer(HttpExchange ex, Data data) throws IOException {
        try {
            JSONObject d = data.get(ContentServer.query(ex));
            JSONObject root = new JSONObject().put("result", new JSONObject().put("ret", d == null ? 1 : 0)
                    .put("msg", d == null ? "not found" : "")).put("returncode", d == null ? 1 : 0);
            ContentServer.json(ex, (d == null ? root : root.put("data", d)).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(ContentServer.data("carousel/" + name));
    }

    /** The carousel's channels of the version asked for (5 when none), each with its videos. */
    private static JSONObject carousel(Map<String, String> q) throws IOException, JSONException {
        String version = q.getOrDefault("version_id", "");
        JSONObject list = data("carousel.json").getJSONObject("versions").optJSONObject(version.isEmpty() ? "5" : version);
        if (list == null) {
            return null;
        }
        JSONArray channels = new JSONArray();
        for (int i = 0; i < list.getJSONArray("channels").length(); i++) {
            JSONObject c = list.getJSONArray("channels").getJSONObject(i);
            JSONArray videos = new JSONArray();
            for (int j = 0; j < c.getJSONArray("videos").length(); j++) {
                JSONObject v = c.getJSONArray("videos").getJSONObject(j);
                videos.put(new JSONObject().put("vid", v.getString("vid")).put("title", v.getString("title"))
                        .put("second_title", v.optString("second_title")).put("pic_640_360", v.optString("pic"))
                        .put("uhd_flag", v.optInt("uhd")));
            }
            channels.put(new JSONObject().put("channel_id", c.getString("id")).put("channel_title", c.getString("title"))
                    .put("vid_list", videos));
        }
        return new JSONObject().put("timestamp", list.getLong("timestamp")).put("channel_list", channels);
    }

    /** The rotate player's channels of the round asked for, with their tags and pay bids. */
    private static JSONObject channels(Map<String, String> q) throws IOException, JSONException {
        JSONObject round = data("rotate.json").getJSONObject("rounds").optJSONObject(q.getOrDefault("round_play_id", ""));
        if (round == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < round.getJSONArray("channels").length(); i++) {
            JSONObject c = round.getJSONArray("channels").getJSONObject(i);
            JSONArray tags = new JSONArray();
            for (int j = 0; j < c.getJSONArray("tags").length(); j++) {
                tags.put(new JSONObject().put("tag_id", j + 1).put("tag_desc", c.getJSONArray("tags").getString(j)));
            }
            JSONArray pay = new JSONArray();
            if (c.has("bid")) {
                pay.put(new JSONObject().put("bid", c.getInt("bid")).put("bid_type", c.getInt("bid_type"))
                        .put("bid_desc", c.optString("bid_desc")).put("bid_pic", ""));
            }
            list.put(new JSONObject().put("channel_id", c.getString("id")).put("channel_title", c.getString("title"))
                    .put("player", c.optInt("player")).put("tag_list", tags).put("pay_list", pay));
        }
        return new JSONObject().put("channel_list", list).put("start_index", round.optInt("start_index"))
                .put("md5sum", md5(list.toString())).put("rbutton", round.optInt("rbutton"))
                .put("play_option", round.optInt("play_option")).put("definition", round.optInt("definition"));
    }

    /**
     * The channel's programmes around the current one: the one after the programme the request
     * names (starting when that one ends), else the one on air now by the clock.
     */
    private static JSONObject programmes(Map<String, String> q) throws IOException, JSONException {
        JSONObject channel = null;
        JSONObject rounds = data("rotate.json").getJSONObject("rounds");
        for (java.util.Iterator<String> it = rounds.keys(); it.hasNext() && channel == null; ) {
            JSONArray cs = rounds.getJSONObject(it.next()).getJSONArray("channels");
            for (int i = 0; i < cs.length(); i++) {
                if (cs.getJSONObject(i).getString("id").equals(q.get("channel_id"))) {
                    channel = cs.getJSONObject(i);
                }
            }
        }
        if (channel == null) {
            return null;
        }
        JSONArray programmes = channel.getJSONArray("programmes");
        int n = programmes.length();
        long total = 0;
        for (int i = 0; i < n; i++) {
            total += programmes.getJSONObject(i).getLong("duration");
        }
        long now = System.currentTimeMillis() / 1000;
        int current = -1;
        long start = 0;
        for (int i = 0; i < n && q.containsKey("id"); i++) {
            if (programmes.getJSONObject(i).getString("id").equals(q.get("id"))) {
                current = (i + 1) % n;
                start = Long.parseLong(q.getOrDefault("play_time", "0")) + programmes.getJSONObject(i).getLong("duration");
            }
        }
        if (current < 0) {
            long t = Math.floorMod(now - channel.getLong("start"), total);
            for (current = 0; t >= programmes.getJSONObject(current).getLong("duration"); current++) {
                t -= programmes.getJSONObject(current).getLong("duration");
            }
            start = now - t;
        }
        long played = Math.max(0, Math.min(now - start, programmes.getJSONObject(current).getLong("duration") - 1));
        int first = Math.floorMod(current - BEFORE, n);
        long time = start;
        for (int i = current; i != first; i = Math.floorMod(i - 1, n)) {
            time -= programmes.getJSONObject(Math.floorMod(i - 1, n)).getLong("duration");
        }
        JSONArray list = new JSONArray();
        for (int k = 0; k <= BEFORE + AFTER; k++) {
            JSONObject p = programmes.getJSONObject((first + k) % n);
            list.put(new JSONObject().put("id", p.getString("id")).put("cid", p.getString("cid"))
                    .put("title", p.getString("title")).put("second_title", channel.getString("title"))
                    .put("type", k).put("duration", p.getLong("duration")).put("play_time", time)
                    .put("time_offset", k == BEFORE ? played : 0).put("drm", p.optInt("drm"))
                    .put("uhd_flag", p.optInt("uhd")).put("pic_228_128", "").put("pic_640_360", ""));
            time += p.getLong("duration");
        }
        return new JSONObject().put("base_timestamp", now).put("start_index", BEFORE)
                .put("md5sum", md5(list.toString())).put("program_list", list);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
