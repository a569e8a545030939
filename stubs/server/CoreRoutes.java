/*
 * The content server's answers for the core part (stubs/server/ContentServer): the team match
 * schedule that the request test screen (com.sylatec.activity.MainActivity) asks for in JCE, the
 * app's configuration (get_cfg, from data/core/cfg.json), the HTTP DNS service (/d, from
 * data/core/hosts.tsv), the device's GUID (get_guid), the recommendation of the exit dialog
 * (get_exit_recommend, from data/core/exit_recommend.json), the device's OTT flag (get_ott_flag),
 * what the device supports (get_device_function, from data/core/device_function.json), the A/B
 * test groups that the engine stores at its start (get_ab_test_policy, from data/core/ab_test.json)
 * and the report that goes with an upload of the app's logs (tools/support/upost).
 */
package server;

import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CoreRoutes {
    private CoreRoutes() {
    }

    public static void register() {
        ContentServer.route("/i-tvbin/qtv_video/match/get_team_match_schedule", CoreRoutes::teamMatchSchedule);
        ContentServer.route("/i-tvbin/cfg/get_cfg", CoreRoutes::config);
        ContentServer.route("/d", CoreRoutes::resolve);
        ContentServer.route("/pivos-tvbin/auth/get_guid", CoreRoutes::guid);
        ContentServer.route("/i-tvbin/qtv_video/exit_recommend/get_exit_recommend", CoreRoutes::exitRecommend);
        ContentServer.route("/i-tvbin/user_info/get_ott_flag", CoreRoutes::ottFlag);
        // what this device supports (4K, the player's keys, live, how the app exits)
        ContentServer.route("/i-tvbin/device/get_device_function", ex -> dataFile(ex, "core/device_function.json"));
        // this TV's A/B test groups (a policy for each scene)
        ContentServer.route("/i-tvbin/abtest/get_ab_test_policy", ex -> dataFile(ex, "core/ab_test.json"));
        ContentServer.route("/tools/support/upost", CoreRoutes::report);
    }

    /** A report (JSON: its text, contact and the device's guid): taken when it has a text, else refused. */
    static void report(HttpExchange ex) throws IOException {
        try {
            JSONObject report = new JSONObject(new String(ContentServer.body(ex), StandardCharsets.UTF_8));
            boolean taken = !report.optString("text").isEmpty();
            ContentServer.json(ex, new JSONObject().put("ret", taken ? 0 : 1).put("msg", taken ? "" : "no text").toString());
        } catch (JSONException e) {
            ContentServer.reply(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A data file's object as the answer's data, under a result of ret 0. */
    static void dataFile(HttpExchange ex, String file) throws IOException {
        try {
            JSONObject data = new JSONObject(ContentServer.data(file));
            JSONObject result = new JSONObject().put("ret", 0).put("msg", "");
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException("bad data/" + file, e);
        }
    }

    /**
     * The device's OTT flag: 2, the flag the app itself assumes until it has one
     * (MediaPlayerLoadHelper), valid for a day.
     */
    static void ottFlag(HttpExchange ex) throws IOException {
        try {
            JSONObject data = new JSONObject().put("ott_flag", 2).put("expire", System.currentTimeMillis() / 1000 + 86400);
            JSONObject result = new JSONObject().put("ret", 0).put("msg", "");
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The exit dialog's recommendation. A device that has watched something (play_record:
     * cid:type:time, joined by "-") gets type 1: the top list, and as its own album the top-list
     * entry of the first cid it watched (else the top of the list); one that has not gets type 2,
     * the recommended album.
     */
    static void exitRecommend(HttpExchange ex) throws IOException {
        String record = String.valueOf(ContentServer.query(ex).get("play_record"));
        try {
            JSONObject all = new JSONObject(ContentServer.data("core/exit_recommend.json"));
            JSONObject data = new JSONObject().put("req_time", System.currentTimeMillis() / 1000);
            if (record.isEmpty() || "null".equals(record)) {
                data.put("type", 2).put("tip", "为你推荐").put("recommend_album", all.getJSONArray("recommend"));
            } else {
                JSONArray top = all.getJSONArray("top_list");
                String cid = record.split("-")[0].split(":")[0];
                JSONObject yours = top.getJSONObject(0);
                for (int i = 0; i < top.length(); i++) {
                    if (top.getJSONObject(i).getString("cid").equals(cid)) {
                        yours = top.getJSONObject(i);
                    }
                }
                data.put("type", 1).put("tip", "热播榜").put("recommend_album", top).put("your_album", yours);
            }
            JSONObject result = new JSONObject().put("ret", 0).put("code", 0).put("msg", "");
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException("bad data/core/exit_recommend.json", e);
        }
    }

    /**
     * The device's GUID: one that the device already holds (guid) is kept, with an empty secret
     * that tells it to keep its own; otherwise it is made from the device id and MAC addresses (a TV
     * that names its vendor's device id and serial number, unique_id and sn, from those), and its
     * secret from it.
     */
    static void guid(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String guid = q.get("guid");
        String secret = "";
        if (guid == null || guid.isEmpty()) {
            guid = md5(q.containsKey("unique_id") ? q.get("unique_id") + "|" + q.get("sn")
                    : q.get("device_id") + "|" + q.get("mac_address") + "|" + q.get("mac_wire"));
            secret = md5("secret|" + guid);
        }
        try {
            JSONObject data = new JSONObject().put("guid", guid).put("guid_secret", secret);
            JSONObject result = new JSONObject().put("ret", 0).put("msg", "");
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The settings that cfg_names asks for (joined by commas or plus signs), each as the text that cfg.json
     * keeps, and the caller's address when need_client_ip is 1; the names may come in the query or
     * a form body. An unknown name is left out. A TV whose Q-UA names a TCL client type as its
     * board (the app reads it from the TV's device information) gets the platform (PT) TCL.
     */
    static void config(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String body = new String(ContentServer.body(ex), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        try {
            JSONObject all = new JSONObject(ContentServer.data("core/cfg.json"));
            JSONObject data = new JSONObject();
            for (String name : String.valueOf(q.get("cfg_names")).split("[,+ ]")) {
                if (all.has(name)) {
                    data.put(name, all.getString(name));
                }
            }
            if (data.has("PT") && String.valueOf(q.get("Q-UA")).matches("(?i).*&BD=TCL.*")) {
                data.put("PT", "TCL");
            }
            if ("1".equals(q.get("need_client_ip"))) {
                data.put("need_client_ip", ex.getRemoteAddress().getAddress().getHostAddress());
            }
            JSONObject result = new JSONObject().put("ret", 0).put("msg", "");
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException("bad data/core/cfg.json", e);
        }
    }

    /** The HTTP DNS answer for the host dn: "address;address,ttl", empty for a host it doesn't know. */
    static void resolve(HttpExchange ex) throws IOException {
        String host = ContentServer.query(ex).get("dn");
        String answer = "";
        for (String line : ContentServer.data("core/hosts.tsv").split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 3 && f[0].equals(host)) {
                answer = f[1] + "," + f[2];
            }
        }
        ContentServer.reply(ex, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The matches of the team (teamId) in the competition (competitionId), from
     * data/core/team_matches.tsv. JCE: tag 0 the return code (0, or 1 when no match is found),
     * tag 1 the team id, tag 2 the list of matches, each a list of its match id, title and start.
     */
    static void teamMatchSchedule(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        List<List<String>> matches = new ArrayList<>();
        for (String line : ContentServer.data("core/team_matches.tsv").split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 5 && f[0].equals(q.get("competitionId")) && f[1].equals(q.get("teamId"))) {
                List<String> match = new ArrayList<>();
                for (int i = 2; i < 5; i++) {
                    match.add(f[i]);
                }
                matches.add(match);
            }
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("UTF-8");
        os.write(matches.isEmpty() ? 1 : 0, 0);
        os.write(String.valueOf(q.get("teamId")), 1);
        os.write(matches, 2);
        ContentServer.reply(ex, 200, "application/octet-stream", os.toByteArray());
    }
}
