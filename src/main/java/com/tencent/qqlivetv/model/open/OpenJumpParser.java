/*
 * Turns external launch requests into OpenJumpAction objects, and answers quick yes/no or number
 * questions about an intent without building one. parseIntent takes a numeric action from the
 * "action" extra, or from one of two recognized intent actions, and copies the extras that this
 * number expects into the action's attributes. parseUrl does the same for a
 * "scheme:...?key=value&..." string and records whatever scheme it finds. isActionJump,
 * isActionFourJump and parseStayFlag read the intent's data string, extras or "app_path" extra,
 * and accept a URI only when its scheme matches SCHEME. Both parsers pass any "pull_from" value to
 * StatUtil.setPullFrom, which changes statistics state outside this class; the class itself holds
 * only the SCHEME constant.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.stat.StatUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

public class OpenJumpParser {

    /**
     * Returns null for a null intent, for no usable action source, for a non-numeric action and
     * for any action number of zero or below. Otherwise it returns a new action whose action_name
     * is that number. For example, an "action" extra of "9" with "search_key" set to "abc" yields
     * action 9 with attribute search_key=abc.
     */
    public static OpenJumpAction parseIntent(Activity activity, Intent intent) {

        String cover_id = "";

        OpenJumpAction jumpAction;
        if (intent == null) {
            return null;
        } else {
            TVCommonLog.d("OpenJumpParser", "OpenJump::parseIntent intent= " + intent.toString());
        }
        String paramAction = intent.getStringExtra("action");
        jumpAction = new OpenJumpAction(activity);
        // Matches the SCHEME constant, so actions built from intents carry the same proto_name
        // that a URL with that scheme would give.
        jumpAction.proto_name = "tenvideo2";

        int action_name = 0;
        // Stays empty unless the number came from the intent's action string. Case 1 later uses
        // its length to choose which extras hold the ids.
        String actName = "";
        if (TextUtils.isEmpty(paramAction)) {
            actName = intent.getAction();
            if (TextUtils.isEmpty(actName)) {
                return null;
            }
            // mapActionToType gives "1" for the two detail actions and "" for any other, so an
            // unknown intent action is stopped by the empty check below.
            paramAction = mapActionToType(actName);
        }

        // Can only be empty here when mapActionToType did not recognize the intent action, because
        // a non-empty extra is never cleared.
        if (TextUtils.isEmpty(paramAction)) {
            return null;
        }

        // A non-numeric value such as "abc" is logged and leaves action_name at 0. The next check
        // then rejects it in the same way as "0" or "-3".
        try {
            action_name = Integer.parseInt(paramAction);
        } catch (NumberFormatException e) {
            TVCommonLog.e("OpenJumpParser", "NumberFormatException: " + e.toString());
        }

        if (action_name <= 0) {
            return null;
        }

        // Any number without a case here, such as 2 or 4, still returns a non-null action that has
        // no attributes. Each branch stores only non-empty extras, so an absent extra adds no key
        // at all rather than an empty one. Extra names are copied under the exact spelling they
        // are read with, and that style differs between cases.
        switch (action_name) {
            case 1:
                String version = intent.getStringExtra("version");
                String episode_idx = intent.getStringExtra("episode_idx");

                // recTag is saved through Cocos2dxHelper.setStringForKey only when
                // Cocos2dxHelper.getPt() returns the single value compared here. Otherwise that
                // extra is ignored.
                if (Cocos2dxHelper.getPt().equals("TCL")) {
                    String recTag = intent.getStringExtra("recTag");
                    if (!TextUtils.isEmpty(recTag)) {
                        TVCommonLog.i("OpenJumpParser", "get Acme recTag " + recTag);
                        Cocos2dxHelper.setStringForKey("recTag", recTag);
                    }
                }
                // Holds one-based episode text from whichever extra applies to this launch path.
                // It is converted to a zero-based index further down.
                String pageValue = "";
                // opened through an intent action: ids come as videoId/episodeId
                if (actName.length() > 0) {
                    cover_id = intent.getStringExtra("videoId");
                    pageValue = intent.getStringExtra("episodeId");
                } else {
                    cover_id = intent.getStringExtra("cover_id");
                    pageValue = episode_idx;
                }
                // When no cover id is present, this branch stores nothing at all, not even version
                // or episode index.
                if (!TextUtils.isEmpty(cover_id)) {

                    // cover_id may carry a whole parameter string including the action
                    if (cover_id.contains("action")) {
                        // The cover id is treated as a parameter string. For example,
                        // "action=7&video_id=abc" sets action_name to 7 and adds attribute
                        // video_id=abc. The switch is not re-entered, so case 7's extras are never
                        // read; the returned action carries 7 with only these pairs.
                        String[] actionPairs = cover_id.split("&");
                        for (int i = 0; i < actionPairs.length; i++) {
                            if (TextUtils.isEmpty(actionPairs[i])) {
                                continue;
                            }
                            int c = actionPairs[i].indexOf("=");
                            // Only the first '=' splits a piece, so "a=b=c" gives key "a" and
                            // value "b=c". A piece with no '=' or a leading '=' is skipped.
                            if (c > 0 && c < actionPairs[i].length()) {
                                //key=value
                                String key = actionPairs[i].substring(0, c);
                                String value = actionPairs[i].substring(c + 1, actionPairs[i].length());
                                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                // The match ignores case. A non-numeric value is logged and keeps
                                // the number already chosen, which is 1 here.
                                if (key.equalsIgnoreCase("action")) {
                                    try {
                                        action_name = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        TVCommonLog.e("OpenJumpParser", "NumberFormatException: " + e.toString());
                                    }
                                } else {
                                    jumpAction.putAttribute(key, value);
                                }
                            }
                        }
                        // Leaves the switch straight away. In this form, cover_id, version and
                        // episode_idx are not stored; the parsed pairs are the only attributes.
                        break;
                    }

                    jumpAction.putAttribute("cover_id", cover_id);
                    if (!TextUtils.isEmpty(version)) {
                        jumpAction.version = version;
                    }
                    if (!TextUtils.isEmpty(pageValue)) {
                        // Stays -1 when the text cannot be parsed.
                        int episode_idx_int = -1;
                        try {
                            episode_idx_int = Integer.parseInt(pageValue);
                            // Changes the one-based episode number to zero-based with a floor of
                            // -1. So "3" becomes 2 and "1" becomes 0, while "0" or "-4" is clamped
                            // to -1. Text such as "x" is logged and leaves -1.
                            episode_idx_int -= 1;
                            if (episode_idx_int < -1) {
                                episode_idx_int = -1;
                            }
                        } catch (NumberFormatException e) {
                            TVCommonLog.e("OpenJumpParser", "gotoAlbumCover NumberFormatException episodeIdx is " + pageValue);
                        }
                        // Stored as decimal text, for example "2".
                        jumpAction.putAttribute("episode_idx", episode_idx_int + "");
                    }
                }
                break;
            case 3: // 3：频道
                String channelCode = intent.getStringExtra("channel_code");
                TVCommonLog.d("OpenJumpParser", "OpenJump::parseIntent jump channel, channel code= " + channelCode);
                String channelName = null;
                if (!TextUtils.isEmpty(channelCode)) {
                    jumpAction.putAttribute("channel_code", channelCode);
                }
                channelName = intent.getStringExtra("channel_name");
                if (!TextUtils.isEmpty(channelName)) {
                    jumpAction.putAttribute("channel_name", channelName);
                }
                String menuName = intent.getStringExtra("menu_name");
                if (!TextUtils.isEmpty(menuName)) {
                    jumpAction.putAttribute("menu_name", menuName);
                }
                break;
            case 6:
                String topicId = intent.getStringExtra("topic_id");
                if (!TextUtils.isEmpty(topicId)) {
                    jumpAction.putAttribute("topic_id", topicId);
                }
                break;
            case 7:
                // Both ids are kept under their own keys. Neither one replaces the other when both
                // are present.
                String cover_id_new = intent.getStringExtra("cover_id");
                String cover_id_old = intent.getStringExtra("video_id");
                String cover_name = intent.getStringExtra("video_name");
                if (!TextUtils.isEmpty(cover_id_new)) {
                    jumpAction.putAttribute("cover_id", cover_id_new);
                }
                if (!TextUtils.isEmpty(cover_id_old)) {
                    jumpAction.putAttribute("video_id", cover_id_old);
                }
                if (!TextUtils.isEmpty(cover_name)) {
                    jumpAction.putAttribute("video_name", cover_name);
                }
                break;
            case 9:
                String keyword = intent.getStringExtra("search_key");
                if (!TextUtils.isEmpty(keyword)) {
                    jumpAction.putAttribute("search_key", keyword);
                }
                break;
            case 13:
                String url = intent.getStringExtra("actionurl");
                if (!TextUtils.isEmpty(url)) {
                    jumpAction.putAttribute("actionurl", url);
                }
                break;
            case 14:   //明星
                String starname = intent.getStringExtra("starname");
                if (!TextUtils.isEmpty(starname)) {
                    jumpAction.putAttribute("starname", starname);
                }
                break;
            case 15:
                String parsea = intent.getStringExtra("pid");
                if (!TextUtils.isEmpty(parsea)) {
                    jumpAction.putAttribute("pid", parsea);
                }
                break;
            case 16:
            {
                String live_id = intent.getStringExtra("live_id");
                if (!TextUtils.isEmpty(live_id)) {
                    jumpAction.putAttribute("live_id", live_id);
                }
                String videoName = intent.getStringExtra("video_name");
                if (!TextUtils.isEmpty(videoName)) {
                    jumpAction.putAttribute("video_name", videoName);
                }
            }
                break;
            case 17:
            {
                String column_id = intent.getStringExtra("column_id");
                if (!TextUtils.isEmpty(column_id)) {
                    jumpAction.putAttribute("column_id", column_id);
                }
                String column_type = intent.getStringExtra("column_type");
                if (!TextUtils.isEmpty(column_type)) {
                    jumpAction.putAttribute("column_type", column_type);
                }
            }
                break;
            case 18:
            {
                String competitionId = intent.getStringExtra("competition_id");
                if (!TextUtils.isEmpty(competitionId)) {
                    jumpAction.putAttribute("competition_id", competitionId);
                }
                String matchId = intent.getStringExtra("match_id");
                if (!TextUtils.isEmpty(matchId)) {
                    jumpAction.putAttribute("match_id", matchId);
                }
                String cateid = intent.getStringExtra("cateid");
                if (!TextUtils.isEmpty(cateid)) {
                    jumpAction.putAttribute("cateid", cateid);
                }
            }
                break;
            case 19:
                // Reads the camelCase key "competitionId", not the "competition_id" that case 18
                // uses. Senders must use the spelling that belongs to each action.
                String liveRoomId = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(liveRoomId)) {
                    jumpAction.putAttribute("competitionId", liveRoomId);
                }
                break;
            case 21:
            {
                String teamId = intent.getStringExtra("teamId");//球队ID
                if (!TextUtils.isEmpty(teamId)) {
                    jumpAction.putAttribute("teamId", teamId);
                }
                String teamName = intent.getStringExtra("teamName");//球队名称
                if (!TextUtils.isEmpty(teamName)) {
                    jumpAction.putAttribute("teamName", teamName);
                }
                String cateId = intent.getStringExtra("cateId");
                if (!TextUtils.isEmpty(cateId)) {
                    jumpAction.putAttribute("cateId", cateId);
                }
                String competitionId = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(competitionId)) {
                    jumpAction.putAttribute("competitionId", competitionId);
                }
            }
            break;
            case 24:
            {
                String competitionIdCover = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(competitionIdCover)) {
                    jumpAction.putAttribute("competitionId", competitionIdCover);
                }
            }
            break;
            case 25:
            {
                String competitionIdP = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(competitionIdP)) {
                    jumpAction.putAttribute("competitionId", competitionIdP);
                }
                String teamIdP = intent.getStringExtra("teamId");
                if (!TextUtils.isEmpty(teamIdP)) {
                    jumpAction.putAttribute("teamId", teamIdP);
                }
            }
            break;
            case 26:
            {
                String competitionIdW = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(competitionIdW)) {
                    jumpAction.putAttribute("competitionId", competitionIdW);
                }
                String teamIdW = intent.getStringExtra("teamId");
                if (!TextUtils.isEmpty(teamIdW)) {
                    jumpAction.putAttribute("teamId", teamIdW);
                }
                String cateIdW = intent.getStringExtra("cateId");
                if (!TextUtils.isEmpty(cateIdW)) {
                    jumpAction.putAttribute("cateId", cateIdW);
                }
            }
            break;
            case 27:
            {
                String competitionIdT = intent.getStringExtra("competitionId");
                if (!TextUtils.isEmpty(competitionIdT)) {
                    jumpAction.putAttribute("competitionId", competitionIdT);
                }
                String teamIdT = intent.getStringExtra("teamId");
                if (!TextUtils.isEmpty(teamIdT)) {
                    jumpAction.putAttribute("teamId", teamIdT);
                }
                String cateIdT = intent.getStringExtra("cateId");
                if (!TextUtils.isEmpty(cateIdT)) {
                    jumpAction.putAttribute("cateId", cateIdT);
                }
                String playerIdT = intent.getStringExtra("playerId");
                if (!TextUtils.isEmpty(playerIdT)) {
                    jumpAction.putAttribute("playerId", playerIdT);
                }
            }
            break;
            case 57:
            {
                String plid = intent.getStringExtra("plid");
                if (!TextUtils.isEmpty(plid)) {
                    jumpAction.putAttribute("plid", plid);
                }
            }
            break;
        }
        TVCommonLog.d("OpenJumpParser", "actionType: " + action_name);
        // Set after the switch, so a number found inside cover_id in case 1 overrides the one read
        // from the intent.
        jumpAction.action_name = action_name;
        // Read for every accepted action number, including numbers that have no case in the
        // switch.
        String pullFrom = intent.getStringExtra("pull_from");
        if (!TextUtils.isEmpty(pullFrom)) {
            StatUtil.setPullFrom(pullFrom);
        }
        return jumpAction;
    }

    /**
     * The inspecting methods compare against this value ignoring case. parseUrl does not compare
     * against it.
     */
    private final static String SCHEME = "tenvideo2";

    public static OpenJumpAction parseUrl(Activity activity, String url) {
        TVCommonLog.d("OpenJumpParser", url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String[] querys = url.split("\\?");
        if (querys.length != 2) {
            return null;
        }
        String protoName = querys[0];
        String paramStr = querys[1];

        String[] protoParts = protoName.split(":");
        if (protoParts.length != 2) {
            return null;
        }

        OpenJumpAction action = new OpenJumpAction(activity);
        action.proto_name = protoParts[0];

        // Values are used exactly as written, with no URL decoding, so "%20" stays literal.
        String[] paramPieces = paramStr.split("&");
        for (int i = 0; i < paramPieces.length; i++) {
            if (TextUtils.isEmpty(paramPieces[i])) {
                continue;
            }

            int c = paramPieces[i].indexOf("=");
            if (c <= 0 || c >= paramPieces[i].length()) {
                continue;
            }

            //key=value
            String key = paramPieces[i].substring(0, c);
            String value = paramPieces[i].substring(c + 1, paramPieces[i].length());
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            // Each later "action" piece overwrites the earlier one, so "action=1&action=5" ends at
            // 5. A non-numeric value is logged and keeps the previous number.
            if (key.equalsIgnoreCase("action")) {
                try {
                    action.action_name = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    TVCommonLog.e("OpenJumpParser", "NumberFormatException: " + e.toString());
                }
            } else if (key.equalsIgnoreCase("demandversion")) {
                action.version = value;
            } else {
                action.putAttribute(key, value);
            }

            // This check is separate, so pull_from is both stored as an attribute and reported.
            // The match here is case-sensitive, so "PULL_FROM" is only stored.
            if (key.equals("pull_from")) {
                StatUtil.setPullFrom(value);
            }

        }
        return action;

    }

    /**
     * Returns "1" for the two detail intent actions and "" for anything else, including null.
     */
    private static String mapActionToType(String actName) {
        String type = "";
        if (("com.tv.tcl.open.detail".equals(actName)) || ("com.tv.ktcp.sync.open.detail".equals(actName))) {
            type = "1";
        }
        return type;
    }



    /**
     * Checks in this order. If the data string is present, only it is parsed. Otherwise a positive
     * "action" extra or one of the two detail intent actions returns true at once, and after that
     * the "app_path" extra is parsed like a URL. A URL counts when its scheme matches SCHEME and
     * its first usable "action" value is a positive number.
     */
    public static boolean isActionJump(Intent intent) {
        if (intent != null) {
            boolean ret = false;
            String fullUrl = intent.getDataString();
            if (TextUtils.isEmpty(fullUrl)) {
                String paramAction = intent.getStringExtra("action");
                if (isActionPositive(paramAction)) {
                    return true;
                } else {
                    String intentAction = intent.getAction();
                    if (("com.tv.tcl.open.detail".equals(intentAction)) || (("com.tv.ktcp.sync.open.detail").equals(intentAction))) {
                        return true;
                    }
                }
                // Reached only when the extras gave no positive action and the intent action was
                // not one of the two detail actions.
                fullUrl = intent.getStringExtra("app_path");
                if (TextUtils.isEmpty(fullUrl)) {
                    return false;
                }
            }

            String[] querys = fullUrl.split("\\?");
            // 只做简单合法性判断
            if (querys.length != 2) {
                return false;
            }
            String protoName = querys[0];
            String paramStr = querys[1];
            String action_name = "";
            // 只做简单合法性判断
            String[] protoParts = protoName.split(":");
            if (protoParts.length != 2) {
                return false;
            }

            if (TextUtils.isEmpty(protoParts[0]) || !protoParts[0].equalsIgnoreCase(SCHEME)) {
                return false;
            }
            String[] paramPieces = paramStr.split("&");
            for (int i = 0; i < paramPieces.length; i++) {
                if (TextUtils.isEmpty(paramPieces[i])) {
                    continue;
                }

                int c = paramPieces[i].indexOf("=");
                if (c <= 0 || c >= paramPieces[i].length()) {
                    continue;
                }

                //key=value
                String key = paramPieces[i].substring(0, c);
                String value = paramPieces[i].substring(c + 1, paramPieces[i].length());
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                // Only the first usable action piece counts, whereas parseUrl keeps the last. So
                // "action=0&action=3" returns false here.
                if (key.equalsIgnoreCase("action")) {
                    action_name = value;
                    break;
                }
            }
            // An empty action_name, meaning no action key was found, gives false.
            ret = isActionPositive(action_name);

            return ret;
        }

        return false;
    }

    /**
     * True only for non-empty text that parses to a number above zero. "5" is true, while "0",
     * "-1" and "abc" are false, and "abc" is also logged.
     */
    private static boolean isActionPositive(String action_name) {
        boolean ret = false;
        if (!TextUtils.isEmpty(action_name)) {
            int nAction = 0;
            try {
                nAction = Integer.parseInt(action_name);
            } catch (NumberFormatException e) {
                TVCommonLog.e("OpenJumpParser", "NumberFormatException: " + e.toString());
            }
            if (nAction > 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Unlike isActionJump, this has no fallback to the intent action, and it compares the exact
     * text "4". So "04" is false even though it parses to 4. Otherwise it follows the same order:
     * data string, then "action" extra, then "app_path".
     */
    public static boolean isActionFourJump(Intent intent) {
        if (intent != null) {
            String fullUrl = intent.getDataString();
            if (TextUtils.isEmpty(fullUrl)) {
                String paramAction = intent.getStringExtra("action");
                if (!TextUtils.isEmpty(paramAction) && TextUtils.equals(paramAction, "4")) {
                    return true;
                }
                fullUrl = intent.getStringExtra("app_path");

                if (TextUtils.isEmpty(fullUrl)) {
                    return false;
                }
            }

            String[] querys = fullUrl.split("\\?");
            // 只做简单合法性判断
            if (querys.length != 2) {
                return false;
            }
            String protoName = querys[0];
            String paramStr = querys[1];
            String action_name = "";
            // 只做简单合法性判断
            String[] protoParts = protoName.split(":");
            if (protoParts.length != 2) {
                return false;
            }

            if (TextUtils.isEmpty(protoParts[0]) || !protoParts[0].equalsIgnoreCase(SCHEME)) {
                return false;
            }

            String[] paramPieces = paramStr.split("&");
            for (int i = 0; i < paramPieces.length; i++) {
                if (TextUtils.isEmpty(paramPieces[i])) {
                    continue;
                }

                int c = paramPieces[i].indexOf("=");
                if (c <= 0 || c >= paramPieces[i].length()) {
                    continue;
                }

                //key=value
                String key = paramPieces[i].substring(0, c);
                String value = paramPieces[i].substring(c + 1, paramPieces[i].length());
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                if (key.equalsIgnoreCase("action")) {
                    action_name = value;
                    break;
                }
            }
            if (!TextUtils.isEmpty(action_name) && TextUtils.equals(action_name, "4")) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Returns the first stay flag it finds, in this order: the "stay_flag" extra, then a stay_flag
     * pair inside a cover_id parameter string, then a stay_flag piece in a data URI whose scheme
     * matches SCHEME. Returns 0 for a null intent, for no source, or for a value that cannot be
     * parsed.
     */
    public static int parseStayFlag(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("stay_flag")) {
                // Once the extra is present, it decides the result; the other sources are not
                // consulted.
                return intent.getIntExtra("stay_flag", 0);
            }

            if (intent.hasExtra("cover_id")) {
                String cover_id = intent.getStringExtra("cover_id");
                if (!TextUtils.isEmpty(cover_id)) {
                    // The pairs are searched only when the cover id contains the text "action"
                    // somewhere, as a key or inside a value.
                    if (cover_id.contains("action")) {
                        String[] actionPairs = cover_id.split("&");
                        for (int i = 0; i < actionPairs.length; i++) {
                            if (TextUtils.isEmpty(actionPairs[i])) {
                                continue;
                            }
                            int c = actionPairs[i].indexOf("=");
                            if (c > 0 && c < actionPairs[i].length()) {
                                //key=value
                                String key = actionPairs[i].substring(0, c);
                                String value = actionPairs[i].substring(c + 1, actionPairs[i].length());
                                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                // The first numeric stay_flag pair is returned. A non-numeric one
                                // is logged, and the search goes on to later pairs and then to the
                                // data URI.
                                if (key.equalsIgnoreCase("stay_flag")) {
                                    try {
                                        String id = value;
                                        return Integer.parseInt(id);
                                    } catch (NumberFormatException e) {
                                        TVCommonLog.e("OpenJumpParser", "NumberFormatException: " + e.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }



            // Also reached when cover_id was present but gave no usable stay_flag.
            String fullUrl = intent.getDataString();
            if (TextUtils.isEmpty(fullUrl)) {
                return 0;
            }

            String[] querys = fullUrl.split("\\?");
            // 只做简单合法性判断
            if (querys.length != 2) {
                return 0;
            }
            String protoName = querys[0];
            String paramStr = querys[1];
            String action_name = "";
            // 只做简单合法性判断
            String[] protoParts = protoName.split(":");
            if (protoParts.length != 2) {
                return 0;
            }

            if (TextUtils.isEmpty(protoParts[0]) || !protoParts[0].equalsIgnoreCase(SCHEME)) {
                return 0;
            }

            String[] paramPieces = paramStr.split("&");
            for (int i = 0; i < paramPieces.length; i++) {
                if (TextUtils.isEmpty(paramPieces[i])) {
                    continue;
                }

                int c = paramPieces[i].indexOf("=");
                if (c <= 0 || c >= paramPieces[i].length()) {
                    continue;
                }

                //key=value
                String key = paramPieces[i].substring(0, c);
                String value = paramPieces[i].substring(c + 1, paramPieces[i].length());
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                // The first stay_flag piece ends the loop even if its value is not numeric. In
                // that case the parse below fails and the method returns 0.
                if (key.equalsIgnoreCase("stay_flag")) {
                    action_name = value;
                    break;
                }
            }

            try {
                if (!TextUtils.isEmpty(action_name))
                    return Integer.parseInt(action_name);
                return 0;
            } catch (NumberFormatException e) {
                TVCommonLog.e("OpenJumpParser", "Exception: " + e.toString());
            }
        }
        return 0;
    }
}
