/*
 * The content server's answers for the core part (stubs/server/ContentServer): the team match
 * schedule that the request test screen (com.sylatec.activity.MainActivity) asks for in JCE.
 */
package server;

import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CoreRoutes {
    private CoreRoutes() {
    }

    public static void register() {
        ContentServer.route("/i-tvbin/qtv_video/match/get_team_match_schedule", CoreRoutes::teamMatchSchedule);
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
