/*
 * Routes a numeric action code and its parameter map to the screen that handles it. startFrame and
 * startFrameByNotification post the request to the GL thread for the native handler. startActivity
 * switches on the action code, reads the keys that case needs from the ActionValueMap, and calls
 * one of the launcher methods. Each launcher copies those values into Intent extras and either
 * starts the activity directly or hands it to NativeActivityStackTools with a second intent
 * carrying an intent_flag marker. Private static helpers read JSON values wrapped as objects with
 * a "value" field, and getInstance lazily creates one shared instance.
 */
package com.tencent.qqlivetv.frameManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.ImageSlideActivity;
import com.lanvenex.video.activity.LivePlayerActivity;
import com.lanvenex.video.activity.MovieComingActivity;
import com.lanvenex.video.activity.PlayerActivity;
import com.lanvenex.video.activity.ProjectionPlayerActivity;
import com.lanvenex.video.activity.RotatePlayActivity;
import com.lanvenex.video.activity.SelectAndSeeActivity;
import com.lanvenex.video.activity.SportMatchActivity;
import com.lanvenex.video.activity.SportPlayerDetailActivity;
import com.lanvenex.video.activity.SportPlayersActivity;
import com.lanvenex.video.activity.SportTeamDetailActivity;
import com.lanvenex.video.activity.SportTeamsActivity;
import com.lanvenex.video.activity.TimeLineNewsActivity;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlivetv.model.advertisement.TVADUtil;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameManager {

    /**
     * Start modes passed as the third argument of nativeStartFrame: startFrame always sends 0 and
     * startFrameByNotification always sends 1.
     */
    public static final int FRAME_START_NORMAL = 0;
    public static final int FRAME_START_NOTIFICATION = 1;

    private static final String TAG = "FrameManager.java";
    /**
     * Assigned only inside getInstance, on its first call.
     */
    private static FrameManager sFrameManager = null;

    /**
     * Expects the key to hold an array of objects and collects each element's "value" string, so
     * {"k":[{"value":"a"},{"value":"b"}]} with key "k" gives [a, b]. A null jobj or a missing or
     * non-array key gives an empty list, never null.
     */
    private static ArrayList<String> getArrayListString(JSONObject jobj, String key) {
        ArrayList<String> result = new ArrayList<>();
        if (jobj != null) {
            JSONArray arrays = jobj.optJSONArray(key);
            if (arrays != null) {
                for (int i = 0; i < arrays.length(); i++) {
                    JSONObject jobjv = arrays.optJSONObject(i);
                    String value = jobjv.optString("value");
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when jobj is null or the key does not hold an object. If the object exists but
     * has no "value", org.json's optString returns an empty string, so callers can tell "wrapper
     * missing" (null) from "value missing" ("").
     */
    private static String getStringData(JSONObject jobj, String key) {
        String result = null;
        if (jobj != null) {
            JSONObject jobjv = jobj.optJSONObject(key);
            if (jobjv != null) {
                result = jobjv.optString("value");
            }
        }

        return result;
    }

    /**
     * Defaults to 0 only when the wrapper object is absent. A wrapper without a numeric "value"
     * yields NaN from org.json's optDouble, so callers comparing against 0 will not catch that
     * case.
     */
    private static double getFloatData(JSONObject jobj, String key) {
        double result = 0;
        if (jobj != null) {
            JSONObject jobjv = jobj.optJSONObject(key);
            if (jobjv != null) {
                result = jobjv.optDouble("value");
            }
        }

        return result;
    }

    /**
     * -1 marks a missing wrapper object. A wrapper present but lacking a numeric "value" gives 0
     * from optInt, so 0 and -1 mean different things.
     */
    private static int getIntData(JSONObject jobj, String key) {
        int result = -1;
        if (jobj != null) {
            JSONObject jobjv = jobj.optJSONObject(key);
            if (jobjv != null) {
                result = jobjv.optInt("value");
            }
        }

        return result;
    }

    /**
     * True only for a strictly positive integer: {"value":2} gives true, while {"value":0}, a
     * negative value or a missing wrapper all give false.
     */
    private static boolean getBoolData(JSONObject jobj, String key) {
        boolean result = false;
        if (jobj != null) {
            JSONObject jobjv = jobj.optJSONObject(key);
            if (jobjv != null) {
                if (jobjv.optInt("value") > 0) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Null or empty input returns null without parsing. Malformed text is logged and also returns
     * null, so every caller must null-check the result.
     */
    private static JSONObject toJson(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value);
            } catch (Exception e) {
                TVCommonLog.i(TAG, "convert value to toJson failed!!");
            }
        }
        return null;
    }

    /**
     * Lazy creation with no synchronization. Concurrent first calls from different threads could
     * each build an instance.
     */
    public static FrameManager getInstance() {
        if (sFrameManager == null) {
            sFrameManager = new FrameManager();
        }
        return sFrameManager;
    }

    /**
     * Implemented in native code. start_mode is expected to be FRAME_START_NORMAL or
     * FRAME_START_NOTIFICATION.
     */
    public native void nativeStartFrame(int action, ActionValueMap jo, int start_mode);

    /**
     * Returns as soon as the runnable is queued, so the native call runs later on the GL thread.
     * The runnable holds the same ActionValueMap reference, so edits made to jo after this call
     * but before the runnable runs are seen by the native side.
     */
    public void startFrame(final int action, final ActionValueMap jo) {
        QQLiveTV.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeStartFrame(action, jo, FRAME_START_NORMAL);
            }
        });
    }

    /**
     * Same hand-off as startFrame, differing only in the start mode it passes.
     */
    public void startFrameByNotification(final int action, final ActionValueMap jo) {
        QQLiveTV.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeStartFrame(action, jo, FRAME_START_NOTIFICATION);
            }
        });
    }

    /**
     * Does nothing, apart from a log line, when either argument is null. Action codes without a
     * case fall to default and are ignored, and cases 56 and 40 return early when their nested map
     * or list is missing.
     */
    public void startActivity(Activity context, int action, ActionValueMap values) {
        if (context == null || values == null) {
            TVCommonLog.i(TAG, "startActivity context == null or values == null");
            return;
        }
        switch (action) {
        // Reads every player field from the map and forwards them to startPlayer, which turns
        // is_child_model into a "1"/"0" string extra.
        case 7:
            String videoId = values.getString("video_id");
            String videoName = values.getString("video_name");
            String reqScene = values.getString("req_scene");
            boolean fromVoice = values.getBoolean("from_voice");
            boolean hasUhd = values.getBoolean("has_uhd");
            boolean isIgnoreCopyRight = values.getBoolean("isIgnoreCopyRight");
            boolean isChildModel = values.getBoolean("is_child_model");
            String coverId = values.getString("cover_id");
            String coverIds = values.getString("cover_ids");
            String videoDefinition = values.getString("VideoDefinition");
            startPlayer(context, videoId, videoName, fromVoice, reqScene, hasUhd, isIgnoreCopyRight, coverId, coverIds, videoDefinition, isChildModel);
            break;
        case 32:
            callTimeLineNewsActivity(context, values.getString("topic_id"), values.getString("cms_name"));
            break;
        // Cases 13, 28 and 51 all read "actionurl" but go to different H5Helper entry points. 13
        // and 28 also pass true as the third argument.
        case 13:
            String loginOutActionUrl = values.getString("actionurl");
            H5Helper.startH5PagePayWithCard(context, loginOutActionUrl, true);
            break;
        // Collects the live-play fields and logs pid before launching. startLivePlayer stores
        // video_name under a different extra key, "video_title".
        case 16:
            String liveVideoId = values.getString("video_id");
            String liveVideoName = values.getString("video_name");
            String liveStartTime = values.getString("live_start_time");
            String liveEndTime = values.getString("live_end_time");
            String pid = values.getString("pid");
            boolean isFromVoice = values.getBoolean("from_voice");
            TVCommonLog.i(TAG, "ACTION_LIVE_PLAYER pid: " + pid);
            startLivePlayer(context, liveVideoId, liveVideoName, liveStartTime, liveEndTime, pid, isFromVoice);
            break;
        case 28:
            String actionUrl = values.getString("actionurl");
            H5Helper.startH5Page(context, actionUrl, true);
            break;
        case 29:
            String roundPlayId = values.getString("round_play_id");
            String roundPlayName = values.getString("cms_name");
            callRotatePlayActivity(context, roundPlayId, roundPlayName);
            break;
        case 33:
            String topicId = values.getString("topic_id");
            String cmsName = values.getString("cms_name");
            String channelId = values.getString("channel_id");
            String cid = values.getString("cid");
            String vid = values.getString("vid");
            callSelectAndSeeActivity(context, topicId, cmsName, channelId, cid, vid);
            break;
        case 51:
            String chargeUrl = values.getString("actionurl");
            H5Helper.startH5PageCharge(context, chargeUrl);
            break;
        // Reads nothing from values and passes a null action URL to the login page helper.
        case 53:
            String actionUrl53 = null;
            H5Helper.startH5PageLogin(context, actionUrl53);
            break;
        // Rebuilds the ad-click payload as JSON: oid and type at top level, and the two
        // landing-page fields nested under "action". A missing nested "action" map aborts the
        // whole method.
        case 56:
            String oid = values.getString("oid");
            int advertType = (int) values.getInt("type");
            ActionValueMap actionMap = values.getMap("action");
            if (actionMap == null) {
                TVCommonLog.e(TAG, "error: actionMap is null");
                return;
            }
            // The key strings are read and written with identical spelling, so the nested JSON
            // carries exactly the names the map used. org.json's put drops a key whose value is
            // null, so a missing URL is absent from the payload rather than null.
            String advertOrder = actionMap.getString("AD_LANDING_PAGE_OERDER");
            String advertUrl = actionMap.getString("AD_LANDING_PAGE_URL");
            try {
                JSONObject json = new JSONObject();
                json.put("oid", oid);
                json.put("type", advertType);
                JSONObject actionJson = new JSONObject();
                actionJson.put("AD_LANDING_PAGE_OERDER", advertOrder);
                actionJson.put("AD_LANDING_PAGE_URL", advertUrl);
                json.put("action", actionJson);
                TVADUtil.doAdClick(context, json.toString(), false);
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "HomeAd: startActivity JSONException: " + e.getMessage());
            }
            break;
        case 58:
            String upComingId = values.getString("upcoming_id");
            String positionCid = values.getString("position_cid");
            callMovieComingActivity(context, upComingId, positionCid);
            break;
        // Variables declared in one case (competitionId here, catId and teamId in 25 and 26, vid
        // in 33) remain in scope for later cases because a switch body is one block. Removing or
        // reordering the declaring case breaks compilation of the cases that reassign them.
        case 24:
            String competitionId = values.getString("competitionId");
            callSportTeamsActivity(context, competitionId);
            break;
        case 25:
            competitionId = values.getString("competitionId");
            String teamId = values.getString("teamId");
            callSportPlayersActivity(context, competitionId, teamId);
            break;
        case 26:
            competitionId = values.getString("competitionId");
            String catId = values.getString("catId");
            teamId = values.getString("teamId");
            callSportTeamDetailActivity(context, competitionId, catId, teamId);
            break;
        case 27:
            competitionId = values.getString("competitionId");
            catId = values.getString("catId");
            teamId = values.getString("teamId");
            String playerId = values.getString("playerId");
            callSportPlayerDetailActivity(context, competitionId, catId, teamId, playerId);
            break;
        // Reads snake_case keys (competition_id, match_id, cateid), unlike the camelCase keys read
        // by cases 24–27, and reuses the competitionId and vid variables declared earlier in the
        // switch.
        case 18:
            competitionId = values.getString("competition_id");
            String matchId = values.getString("match_id");
            String cateId = values.getString("cateid");
            vid = values.getString("vid");
            callSportsMatchActivity(context, competitionId, matchId, cateId, vid);
            break;
        // The position is narrowed to int from getInt's result. A missing image list aborts before
        // any launch, while an empty list is still passed on.
        case 40:
            int index = (int) values.getInt("tv_image_show_position");
            ActionValueList urlList = values.getList("tv_image_url_list");
            if (urlList == null) {
                TVCommonLog.e(TAG, "error: actionValueList is null");
                return;
            }
            callImageSlideActivity(context, urlList.toStringList(), index);
            break;
        default:
            break;
        }
    }

    /**
     * Hides the status bar before building the intent. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * PlayerActivity in the task by clearing the activities above it.
     */
    public void startPlayer(Context context, String videoId, String videoName,
            boolean fromVoice, String reqScene, boolean hasUhd, boolean isIgnoreCopyRight, String coverId, String coverIds, String videoDefinition, boolean isChildModel) {
        StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", videoName);
        intent.putExtra("req_scene", reqScene);
        intent.putExtra("from_voice", fromVoice);
        intent.putExtra("has_uhd", hasUhd);
        intent.putExtra("isIgnoreCopyRight", isIgnoreCopyRight);
        intent.putExtra("cover_id", coverId);
        intent.putExtra("cover_ids", coverIds);
        intent.putExtra("VideoDefinition", videoDefinition);
        // Sent as the string "1" or "0", not a boolean, so the receiving activity must read a
        // String extra under is_child_model.
        String isChild = "0";
        if(isChildModel){
           isChild = "1";
        }
        intent.putExtra("is_child_model", isChild);
        // setExtraVideo's return value replaces the local intent, and the launch uses whatever
        // object it returns.
        intent = QQLiveTV.getInstance().setExtraVideo(intent);
        context.startActivity(intent);
    }

    /**
     * Starts LivePlayerActivity directly with context.startActivity, without the stack helper. The
     * video name is stored under the "video_title" extra key.
     */
    public void startLivePlayer(Context context, String videoId,
            String videoName, String live_start_time, String live_end_time,
            String pid, boolean fromVoice) {
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_title", videoName);
        intent.putExtra("live_start_time", live_start_time);
        intent.putExtra("live_end_time", live_end_time);
        intent.putExtra("pid", pid);
        intent.putExtra("from_voice", fromVoice);
        context.startActivity(intent);
    }

    public void callTimeLineNewsActivity(Context context, String topicId,
            String cmsName) {
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, TimeLineNewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("cms_name", cmsName);

        // The second intent carries only the intent_flag marker and is passed to
        // startActivityWithStack together with the real target intent.
        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }

    /**
     * Sets no FLAG_ACTIVITY_CLEAR_TOP, unlike most launchers here, so launches rely on
     * startActivityWithStack alone for how the activity joins the task.
     */
    public void callRotatePlayActivity(Context context, String roundPlayId,
            String cmsname) {
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, RotatePlayActivity.class);
        intent.putExtra("round_play_id", roundPlayId);
        intent.putExtra("cms_name", cmsname);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }

    /**
     * Logs the topic and name, hides the status bar, then launches through the stack helper with
     * all five ids as extras.
     */
    public void callSelectAndSeeActivity(Context context, String topicId,
            String cmsname, String channelId, String cid, String vid) {
        TVCommonLog.d(TAG, "callSelectAndSeeActivity ->" + topicId + ":" + cmsname);
        StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, SelectAndSeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("cms_name", cmsname);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("cid", cid);
        intent.putExtra("vid", vid);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }

    /**
     * Same pattern as the other stack-helper launchers, carrying upcoming_id and position_cid.
     */
    public void callMovieComingActivity(Context context, String upComingId,
            String positionCid) {
    	TVCommonLog.d(TAG, "callMovieComingActivity up_coming_id=" + upComingId + ",position_cid=" + positionCid);
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, MovieComingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("upcoming_id", upComingId);
        intent.putExtra("position_cid", positionCid);
        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag", "intent_flag_qq");
        NativeActivityStackTools.getInstance().startActivityWithStack(context, extraIntent, intent);
    }

    /**
     * Launches directly. ArrayList has no dedicated putExtra overload, so the list is stored
     * through the Serializable overload, alongside the starting index.
     */
    public void callImageSlideActivity(Context context, ArrayList<String> urls,
            int index) {
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, ImageSlideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TVCommonLog.d(TAG, "urls::::" + urls);
        // Java overload resolution picks putExtra(String, Serializable) here because ArrayList
        // implements Serializable.
        intent.putExtra("tv_image_url_list", urls);
        intent.putExtra("tv_image_show_position", index);
        context.startActivity(intent);
    }

    /**
     * Hides the status bar and launches through the stack helper. The receiving activity reads the
     * snake_case keys that case 18 uses.
     */
    public void callSportsMatchActivity(Context context, String competitionId,
            String matchId, String cateId, String vid) {
    	StatusBarControlProxy.getInstance().hideStatusBar(context.getPackageName(), "");
        Intent intent = new Intent(context, SportMatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("competition_id", competitionId);
        intent.putExtra("match_id", matchId);
        intent.putExtra("cateid", cateId);
        intent.putExtra("vid", vid);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }

    /**
     * This launcher and the other three sport team/player launchers below do not hide the status
     * bar before starting.
     */
    public void callSportTeamsActivity(Context context, String competitionId) {
        Intent intent = new Intent(context, SportTeamsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("competitionId", competitionId);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }
    /**
     * Extras use the same camelCase keys that cases 26 and 27 read from the map.
     */
    public void callSportTeamDetailActivity(Context context, String competitionId , String catId, String teamId) {
        Intent intent = new Intent(context, SportTeamDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamId", teamId);
        intent.putExtra("catId", catId);
        intent.putExtra("competitionId", competitionId);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }
    /**
     * Carries only competitionId and teamId, matching what case 25 reads.
     */
    public void callSportPlayersActivity(Context context, String competitionId, String teamId) {
        Intent intent = new Intent(context, SportPlayersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("competitionId", competitionId);
        intent.putExtra("teamId", teamId);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }
    /**
     * Carries all four ids under camelCase keys, matching case 27.
     */
    public void callSportPlayerDetailActivity(Context context, String competitionId , String catId, String teamId, String playerId) {
        Intent intent = new Intent(context, SportPlayerDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("playerId", playerId);
        intent.putExtra("teamId", teamId);
        intent.putExtra("catId", catId);
        intent.putExtra("competitionId", competitionId);

        Intent extraIntent = new Intent();
        extraIntent.putExtra("intent_flag",
                "intent_flag_qq");

        NativeActivityStackTools.getInstance().startActivityWithStack(context,
                extraIntent, intent);
    }
    /**
     * Copies the control object, token and phone info from the incoming intent into a new
     * ProjectionPlayerActivity intent and marks it isFromVideo=false. A missing extra passes
     * through as null, because casting null is allowed, while an extra of the wrong type throws
     * ClassCastException at the cast.
     */
    public void startProjectionPlayer(Activity context, Intent intent) {
        intent.getBooleanExtra("is_qqlivetv_current", true);
        ProjectionPlayControl control = intent.getParcelableExtra("control");
        TvBindPhoneInfo tvBindPhoneInfo = (TvBindPhoneInfo)intent.getSerializableExtra("token");
        ReportPhoneInfo controlPhoneInfo = (ReportPhoneInfo)intent.getSerializableExtra("control_phone_info");
        Intent i = new Intent(context, ProjectionPlayerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("control", control);
        i.putExtra("token", tvBindPhoneInfo);
        i.putExtra("control_phone_info",controlPhoneInfo);
        i.putExtra("isFromVideo", false);
        // Started for a result with request code 1000, so the outcome arrives in the calling
        // activity's onActivityResult under that code.
        context.startActivityForResult(i,1000);
    }
}
