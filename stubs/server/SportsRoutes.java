/*
 * The content server's answers for the sports part (stubs/server/ContentServer): a competition's
 * teams, a team's players, a team's and a player's details with their videos, a match's detail,
 * its live score poll and its collection, and a news topic's timeline. All are looked up by the
 * request's ids in data/sports/*.tsv; a team's record and rank and a match's totals are added up
 * from the matches that have ended. An unknown id answers code 1, with no data where the app
 * needs one.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SportsRoutes {
    private static final String MATCH = "/i-tvbin/qtv_video/match/";
    private static final String[] STATES = {"未开赛", "视频直播", "已结束"};
    /** The VIP bid of a paid match: data/account/vip.json's Sports VIP. */
    private static final int SPORTS_VIP = 12;

    private SportsRoutes() {
    }

    public static void register() {
        ContentServer.route(MATCH + "get_team_list", ex -> answer(ex, teams(ContentServer.query(ex))));
        ContentServer.route(MATCH + "get_team_detail", ex -> answer(ex, teamDetail(ContentServer.query(ex))));
        ContentServer.route(MATCH + "get_player_list", ex -> answer(ex, players(ContentServer.query(ex))));
        ContentServer.route(MATCH + "get_player_detail", ex -> answer(ex, playerDetail(ContentServer.query(ex))));
        ContentServer.route(MATCH + "get_match_detail", ex -> answer(ex, matchDetail(ContentServer.query(ex), AccountRoutes.isVip(ex, SPORTS_VIP))));
        ContentServer.route(MATCH + "query_match_detail", ex -> answer(ex, matchPoll(ContentServer.query(ex))));
        ContentServer.route(MATCH + "get_match_collection", ex -> answer(ex, collection(ContentServer.query(ex))));
        ContentServer.route("/i-tvbin/timeline/get_timeline_info", ex -> answer(ex, timeline(ContentServer.query(ex))));
    }

    /** The answer: code 0 with the data, or code 1 and no data when data is null. */
    private static void answer(HttpExchange ex, JSONObject data) throws IOException {
        try {
            JSONObject result = new JSONObject().put("ret", 0).put("code", data == null ? 1 : 0).put("msg", "");
            JSONObject root = new JSONObject().put("result", result).put("returncode", data == null ? 1 : 0);
            if (data != null) {
                root.put("data", data);
            }
            ContentServer.json(ex, root.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lines of a data file, each split at its tabs; comment lines left out. */
    static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : ContentServer.data("sports/" + name).split("\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static String[] row(String name, int column, String value) throws IOException {
        for (String[] r : rows(name)) {
            if (r[column].equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject teams(Map<String, String> q) throws IOException {
        JSONArray teams = new JSONArray();
        try {
            for (String[] t : rows("teams.tsv")) {
                if (t[0].equals(q.get("competition_id"))) {
                    teams.put(new JSONObject().put("cateid", t[2]).put("team_id", t[1]).put("team_name", t[3]).put("team_logo", ""));
                }
            }
            return teams.length() == 0 ? null : new JSONObject().put("team_num", teams.length()).put("teams", teams);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject players(Map<String, String> q) throws IOException {
        JSONArray players = new JSONArray();
        try {
            for (String[] p : rows("players.tsv")) {
                if (p[0].equals(q.get("competition_id")) && p[1].equals(q.get("team_id"))) {
                    players.put(new JSONObject().put("player_id", p[2]).put("cn_name", p[3]).put("en_name", p[4]).put("logo", ""));
                }
            }
            return row("teams.tsv", 1, String.valueOf(q.get("team_id"))) == null ? null
                    : new JSONObject().put("team_id", q.get("team_id")).put("player_num", players.length()).put("players", players);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The points of each side of a match over its periods ("home:guest,..."). */
    static int[] totals(String[] match) {
        int[] total = new int[2];
        for (String period : match[7].split(",")) {
            if (period.contains(":")) {
                total[0] += Integer.parseInt(period.split(":")[0]);
                total[1] += Integer.parseInt(period.split(":")[1]);
            }
        }
        return total;
    }

    /** Wins and losses of each team of the competition, over its matches that have ended. */
    private static Map<String, int[]> records(String competition) throws IOException {
        Map<String, int[]> records = new java.util.HashMap<>();
        for (String[] t : rows("teams.tsv")) {
            if (t[0].equals(competition)) {
                records.put(t[1], new int[2]);
            }
        }
        for (String[] m : rows("matches.tsv")) {
            if (m[0].equals(competition) && m[6].equals("2")) {
                int[] total = totals(m);
                int home = total[0] > total[1] ? 0 : 1;
                records.get(m[3])[home]++;
                records.get(m[4])[1 - home]++;
            }
        }
        return records;
    }

    private static JSONObject teamDetail(Map<String, String> q) throws IOException {
        String[] team = row("teams.tsv", 1, String.valueOf(q.get("team_id")));
        if (team == null) {
            return null;
        }
        Map<String, int[]> records = records(team[0]);
        int[] record = records.get(team[1]);
        int rank = 1;
        for (int[] other : records.values()) {
            if (other[0] > record[0]) {
                rank++;
            }
        }
        try {
            JSONArray videos = videos("team:" + team[1]);
            JSONArray buttons = new JSONArray().put(new JSONObject().put("target_type", "21").put("target_url", "")
                    .put("titile", "球员").put("icon_url", ""));
            return new JSONObject().put("team_id", team[1]).put("team_name", team[3]).put("team_logo", "")
                    .put("score_wording", record[0] + "胜" + record[1] + "负").put("serial", team[4] + "第" + rank)
                    .put("division", team[4]).put("venue", team[5]).put("total", videos.length())
                    .put("video_list", videos).put("buttons", buttons);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject playerDetail(Map<String, String> q) throws IOException {
        String[] player = row("players.tsv", 2, String.valueOf(q.get("playerId")));
        if (player == null) {
            return null;
        }
        try {
            return new JSONObject().put("chinese_name", player[3]).put("english_name", player[4]).put("icon", "")
                    .put("jersey_num", player[5]).put("position", player[6])
                    .put("team_name", row("teams.tsv", 1, player[1])[3]).put("team_logo", "")
                    .put("videos", videos("player:" + player[2])).put("buttons", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The videos of an owner (team:id, player:id or match:id), in the order of videos.tsv. */
    private static JSONArray videos(String owner) throws IOException {
        JSONArray videos = new JSONArray();
        try {
            for (String[] v : rows("videos.tsv")) {
                if (v[0].equals(owner)) {
                    videos.put(new JSONObject().put("vid", v[1]).put("cid", "").put("title", v[2]).put("duration", v[3])
                            .put("has_right", 1).put("pic", "").put("video_cate", v[4]));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return videos;
    }

    private static String[] match(Map<String, String> q, String competition, String id) throws IOException {
        for (String[] m : rows("matches.tsv")) {
            if (m[0].equals(q.get(competition)) && m[1].equals(q.get(id))) {
                return m;
            }
        }
        return null;
    }

    /** The periods' labels: "1" to "4" in basketball, halves in football. */
    private static String period(String[] match, int i) {
        return match[2].equals("1") ? (i == 0 ? "上半场" : "下半场") : "第" + (i + 1) + "节";
    }

    /** A match's detail; a paid one (ispay 1) can play for a user who has paid for the sports VIP. */
    private static JSONObject matchDetail(Map<String, String> q, boolean vip) throws IOException {
        String[] m = match(q, "competition_id", "match_id");
        if (m == null) {
            return null;
        }
        int status = Integer.parseInt(m[6]);
        int[] total = totals(m);
        String[] periods = m[7].isEmpty() ? new String[0] : m[7].split(",");
        try {
            JSONArray scores = new JSONArray().put(column(0, "", row("teams.tsv", 1, m[3])[3], row("teams.tsv", 1, m[4])[3]));
            for (int i = 0; i < periods.length; i++) {
                scores.put(column(i + 1, period(m, i), periods[i].split(":")[0], periods[i].split(":")[1]));
            }
            if (periods.length > 0) {
                scores.put(column(periods.length + 1, "总分", String.valueOf(total[0]), String.valueOf(total[1])));
            }
            String tips = status == 1 ? period(m, periods.length - 1) : STATES[status];
            return new JSONObject().put("cateid", m[2]).put("title", m[5]).put("match_status", status)
                    .put("live_tips", tips).put("live_type", STATES[status]).put("live_pic", "")
                    .put("live_quater_time", status == 1 ? period(m, periods.length - 1) : "")
                    .put("pid", m[9]).put("stream_id", m[8]).put("ispay", m[10]).put("tv_copyright", 1)
                    .put("vipid", m[10].equals("0") ? 0 : SPORTS_VIP).put("can_play", m[10].equals("0") || vip ? 1 : 0)
                    .put("iUpdDuration", status == 1 ? 30 : 0)
                    .put("home_team_id", m[3]).put("home_team_name", row("teams.tsv", 1, m[3])[3]).put("home_team_logo", "")
                    .put("home_team_score", status == 0 ? "" : String.valueOf(total[0]))
                    .put("guest_team_id", m[4]).put("guest_team_name", row("teams.tsv", 1, m[4])[3]).put("guest_team_logo", "")
                    .put("guest_team_score", status == 0 ? "" : String.valueOf(total[1]))
                    .put("collection_live_box", new JSONObject().put("title", m[5] + " " + STATES[status]).put("img_url", ""))
                    .put("score_list", scores).put("buttons", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A column of the score table: its title, then the home side's and the guest side's cell. */
    private static JSONObject column(int id, String title, String home, String guest) throws JSONException {
        JSONArray cells = new JSONArray();
        for (String wording : new String[] {title, home, guest}) {
            cells.put(new JSONObject().put("wording", wording).put("weight", "0"));
        }
        return new JSONObject().put("id", id).put("value", cells);
    }

    /** The live poll: the state, the period and the score so far. */
    private static JSONObject matchPoll(Map<String, String> q) throws IOException {
        String[] m = match(q, "competitionId", "matchId");
        if (m == null) {
            return null;
        }
        int status = Integer.parseInt(m[6]);
        int[] total = totals(m);
        String[] periods = m[7].isEmpty() ? new String[0] : m[7].split(",");
        try {
            JSONArray scores = new JSONArray();
            for (int i = 0; i < periods.length; i++) {
                scores.put(new JSONObject().put("strTitle", period(m, i)).put("iTitleWeight", "0")
                        .put("strLeftGoal", periods[i].split(":")[0]).put("iLeftWight", "0")
                        .put("strRightGoal", periods[i].split(":")[1]).put("iRightWeight", "0"));
            }
            return new JSONObject().put("iMatchState", status).put("strLiveState", STATES[status])
                    .put("iLeftSeconds", status == 1 ? period(m, periods.length - 1) : STATES[status])
                    .put("strQuarter", "").put("iUpdDuration", status == 1 ? 30 : 0).put("vecScore", scores)
                    .put("strLeftGoal", String.valueOf(total[0])).put("strRightGoal", String.valueOf(total[1]))
                    .put("strTagUrl", "").put("strStateTitle", m[5] + " " + STATES[status]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject collection(Map<String, String> q) throws IOException {
        String[] m = match(q, "competition_id", "match_id");
        if (m == null) {
            return null;
        }
        JSONArray videos = videos("match:" + m[1]);
        try {
            return new JSONObject().put("cid", "match" + m[1]).put("type", "0").put("total", videos.length())
                    .put("cateid", m[2]).put("title", m[5]).put("video_list", videos);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A topic's timeline; md5sum changes with its programme list, so the app can tell new data
     * from the same.
     */
    private static JSONObject timeline(Map<String, String> q) throws IOException {
        String[] topic = row("topics.tsv", 0, String.valueOf(q.get("topic_id")));
        if (topic == null) {
            return null;
        }
        JSONArray programs = new JSONArray();
        StringBuilder vids = new StringBuilder();
        try {
            for (String[] p : rows("timeline.tsv")) {
                if (p[0].equals(topic[0])) {
                    programs.put(new JSONObject().put("vid", p[1]).put("cid", p[2]).put("title", p[3])
                            .put("second_title", "").put("duration", Integer.parseInt(p[4]))
                            .put("pic1", "").put("pic2", "").put("occur_time", Long.parseLong(p[5])).put("uhd_flag", 0));
                    vids.append(p[1]).append(',');
                }
            }
            return new JSONObject().put("topic_id", topic[0]).put("topic_title", topic[1])
                    .put("topic_secondtitle", topic[2]).put("topic_desc", topic[3]).put("topic_pic", "")
                    .put("date_time", programs.length()).put("md5sum", Integer.toHexString(vids.toString().hashCode()))
                    .put("total_num", programs.length()).put("program_list", programs);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
