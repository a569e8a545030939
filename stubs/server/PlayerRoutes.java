/*
 * The content server's answers for the player (part 03): a cover's details and a video's info,
 * looked up by the request's cid and vid in data/player/covers.json, and a live program's status
 * (1 not started, 2 on air, 3 ended) and stream details: its title and stream id, from its times
 * in data/player/lives.json and the clock, or from a match's status in data/sports/matches.tsv. An
 * unknown id answers ret 1, as the server does for an id it does not hold. The recommendations
 * after a video are the other covers. The media player stand-in's video info (getvinfo) is a
 * video's 4K flag and pay status, from the data file that holds the video (a JSON file, or a
 * table with a vid column). It also serves the play
 * addresses that the media player stand-in hands out: a video's HLS playlist, one 10 s segment
 * for each 10 s of the stand-in's 600 s, and each segment's bytes, built from the names.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class PlayerRoutes {
    /** Segments of a playlist: 10 s each over the media player stand-in's 600 s. */
    private static final int SEGMENTS = 60;

    private PlayerRoutes() {
    }

    static void register() {
        ContentServer.route("/i-tvbin/qtv_video/cover_details/get_cover_details", ex -> {
            try {
                ContentServer.json(ex, answer(cover(ContentServer.query(ex).get("cid"))));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        ContentServer.route("/i-tvbin/qtv_video/live_poll/get_live_poll", ex -> {
            try {
                ContentServer.json(ex, answer(live(ContentServer.query(ex).get("live_id"))));
            } catch (JSONException | ParseException e) {
                throw new IOException(e);
            }
        });
        ContentServer.route("/i-tvbin/qtv_video/live_details/get_stream_details", ex -> {
            try {
                ContentServer.json(ex, answer(live(ContentServer.query(ex).get("pid"))));
            } catch (JSONException | ParseException e) {
                throw new IOException(e);
            }
        });
        ContentServer.route("/i-tvbin/qtv_video/video_recommend/get_video_recommend", ex -> {
            try {
                ContentServer.json(ex, answer(recommend(ContentServer.query(ex).get("cid"))));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        ContentServer.route("/getvinfo", ex -> {
            try {
                ContentServer.json(ex, answer(vinfo(ContentServer.query(ex).get("vid"))));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        ContentServer.route("/playlist/", PlayerRoutes::playlist);
        ContentServer.route("/i-tvbin/qtv_video/video_detail/get_video_info", ex -> {
            try {
                ContentServer.json(ex, answer(video(ContentServer.query(ex).get("vid"))));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static JSONArray covers() throws IOException, JSONException {
        return new JSONObject(ContentServer.data("player/covers.json")).getJSONArray("covers");
    }

    private static String answer(JSONObject data) throws JSONException {
        JSONObject result = new JSONObject().put("ret", data == null ? 1 : 0).put("code", 0)
                .put("msg", data == null ? "not found" : "");
        // the request engine reads the business code from the top-level returncode
        JSONObject root = new JSONObject().put("result", result).put("returncode", data == null ? 1 : 0);
        if (data != null) {
            root.put("data", data);
        }
        return root.toString();
    }

    /** The cover of that id, or null. */
    private static JSONObject cover(String cid) throws IOException, JSONException {
        JSONArray covers = covers();
        for (int i = 0; i < covers.length(); i++) {
            if (covers.getJSONObject(i).getString("c_id").equals(cid)) {
                return covers.getJSONObject(i);
            }
        }
        return null;
    }

    /** The info of the video of that id: its vid, its cover and its title, or null. */
    private static JSONObject video(String vid) throws IOException, JSONException {
        JSONArray covers = covers();
        for (int i = 0; i < covers.length(); i++) {
            JSONObject cover = covers.getJSONObject(i);
            JSONArray videos = cover.getJSONArray("videos");
            for (int j = 0; j < videos.length(); j++) {
                JSONObject v = videos.getJSONObject(j);
                if (v.getString("v_id").equals(vid)) {
                    return new JSONObject().put("vid", vid).put("cid", cover.getString("c_id"))
                            .put("title", cover.getString("c_title") + " " + v.getString("v_s_title"))
                            .put("record_history", 1);
                }
            }
        }
        return null;
    }

    /** The video of that id's 4K flag (uhd_flag) and pay status (0 free), from the data file that holds it, or null. */
    private static JSONObject vinfo(String vid) throws IOException, JSONException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(ContentServer.DATA.toPath())) {
            files = walk.sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = ContentServer.DATA.toPath().relativize(file).toString();
            JSONObject v = name.endsWith(".json") ? find(new JSONTokener(ContentServer.data(name)).nextValue(), vid)
                    : name.endsWith(".tsv") ? row(name, vid) : null;
            if (v != null) {
                return new JSONObject().put("vid", vid).put("uhd_flag", v.optInt("uhd", v.optInt("uhd_flag")))
                        .put("pay_status", v.optInt("v_pay_status"));
            }
        }
        return null;
    }

    /** A row of a table (its first line names the columns) whose vid column holds vid, as an object, or null. */
    private static JSONObject row(String name, String vid) throws IOException {
        String[] lines = ContentServer.data(name).split("\n");
        String[] header = lines[0].replaceFirst("^# ", "").split("\t");
        for (int i = 0; i < header.length; i++) {
            if (header[i].split(" ")[0].equals("vid")) {
                for (String line : lines) {
                    String[] r = line.split("\t", -1);
                    if (!line.startsWith("#") && i < r.length && r[i].equals(vid)) {
                        return new JSONObject();
                    }
                }
            }
        }
        return null;
    }

    /** The object in node, or under it, whose id (v_id, vid or id) is vid, or null. */
    private static JSONObject find(Object node, String vid) throws JSONException {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                JSONObject found = find(((JSONArray) node).get(i), vid);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.optString("v_id", o.optString("vid", o.optString("id"))).equals(vid)) {
                return o;
            }
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                JSONObject found = find(o.get(it.next()), vid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The covers other than cid's, as cover items (item_type 1), at most 25. */
    private static JSONObject recommend(String cid) throws IOException, JSONException {
        JSONArray covers = covers();
        JSONArray items = new JSONArray();
        for (int i = 0; i < covers.length() && items.length() < 25; i++) {
            JSONObject cover = covers.getJSONObject(i);
            if (!cover.getString("c_id").equals(cid)) {
                items.put(new JSONObject().put("item_type", 1).put("cid", cover.getString("c_id"))
                        .put("title", cover.getString("c_title")).put("picUrl", ""));
            }
        }
        return new JSONObject().put("type", 1).put("size", items.length()).put("tip", "猜你喜欢")
                .put("items", items);
    }

    /**
     * The live program of that id (a match's pid or stream id), its title, stream id and status now:
     * 1 before its start, 2 on air, 3 after its end; or null.
     */
    private static JSONObject live(String pid) throws IOException, JSONException, ParseException {
        JSONArray lives = new JSONObject(ContentServer.data("player/lives.json")).getJSONArray("lives");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        for (int i = 0; i < lives.length(); i++) {
            JSONObject live = lives.getJSONObject(i);
            if (live.getString("pid").equals(pid)) {
                int status = now.before(format.parse(live.getString("start"))) ? 1
                        : now.after(format.parse(live.getString("end"))) ? 3 : 2;
                return new JSONObject().put("live_id", pid).put("live_status", String.valueOf(status))
                        .put("title", live.getString("title")).put("stream_id", pid);
            }
        }
        for (String[] m : SportsRoutes.rows("matches.tsv")) {
            // a match's status: 0 not begun, 1 live, 2 ended; an ended match may have no stream
            if (!m[8].isEmpty() && (m[9].equals(pid) || m[8].equals(pid))) {
                return new JSONObject().put("live_id", pid).put("live_status", String.valueOf(Integer.parseInt(m[6]) + 1))
                        .put("title", m[5]).put("stream_id", m[8]);
            }
        }
        return null;
    }

    /** /playlist/VID.m3u8: the video's segments; /playlist/VID_N.ts: segment N's bytes. */
    private static void playlist(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/playlist/".length());
        try {
            if (name.endsWith(".m3u8") && video(name.substring(0, name.length() - 5)) != null) {
                String vid = name.substring(0, name.length() - 5);
                StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
                for (int i = 0; i < SEGMENTS; i++) {
                    m3u8.append("#EXTINF:10,\n").append(vid).append('_').append(i).append(".ts\n");
                }
                m3u8.append("#EXT-X-ENDLIST\n");
                ContentServer.reply(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            int us = name.lastIndexOf('_');
            if (name.endsWith(".ts") && us > 0 && video(name.substring(0, us)) != null) {
                // MPEG-TS packets: a sync byte, then the segment's name over and over.
                byte[] seed = name.getBytes(StandardCharsets.UTF_8);
                byte[] ts = new byte[188 * 64];
                for (int i = 0; i < ts.length; i++) {
                    ts[i] = i % 188 == 0 ? 0x47 : seed[i % seed.length];
                }
                ContentServer.reply(ex, 200, "video/mp2t", ts);
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ContentServer.reply(ex, 404, "text/plain", ("no such video: " + name).getBytes(StandardCharsets.UTF_8));
    }
}
