/*
 * Opens the TV projection player from a JSON command. processProjection stores the context and
 * tinyid in static fields and then parses the command. Only an "open_player" action continues:
 * open_player copies video ids, the play-right list and the account token into a
 * ProjectionPlayControl and a TvBindPhoneInfo. callPorjectionPlayer then starts QQLiveTV with them
 * and with a ReportPhoneInfo built from the stored tinyid. Because the static state is shared, a
 * call that overlaps another one can see the other call's context and tinyid.
 */
package com.tencent.device.iotdataprocess;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IOTProjectionProcess {

    private static final String TAG = "IOTProjectionProcess";
    /**
     * Both fields are set by processProjection and read later by callPorjectionPlayer, so they
     * must be set before any parsing runs.
     */
    private static Context mContex = null;
    private static Long mTinyid = 0L;

    public static boolean isKeyValue(long value) {
        // Only the single id 100015 is accepted.
        if (value < 100015L || value > 100015L) {
            return false;
        } else {
            return true;
        }
    }

    private static void callPorjectionPlayer(TvBindPhoneInfo phone, ProjectionPlayControl mCntrol) {
        Intent startProjectionIntent = new Intent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a context that
        // is not an Activity, and the stored context can be any Context.
        startProjectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startProjectionIntent.putExtra("control", mCntrol);
        startProjectionIntent.putExtra("token", phone);
        startProjectionIntent.setClass(mContex, QQLiveTV.class);
        startProjectionIntent.setAction("com.tencent.qqlivetv.projection.open");

        ReportPhoneInfo reportPhoneInfo = new ReportPhoneInfo();
        reportPhoneInfo.bindFrom = "qq";
        // The stored tinyid becomes the phone guid reported with bindFrom "qq".
        reportPhoneInfo.phoneGuid = mTinyid.toString();
        TVCommonLog.i(TAG, "reportPhoneInfo.phoneGuid = " + reportPhoneInfo.phoneGuid);

        startProjectionIntent.putExtra("control_phone_info", reportPhoneInfo);
        mContex.startActivity(startProjectionIntent);
    }

    private static void open_player(JSONObject action_body) {
        if (action_body == null) {
            return;
        }

        ArrayList<Integer> playright = new ArrayList<Integer>();

        TVCommonLog.i("TXDeviceService", "action_body keys = " + action_body.names());
        // optString returns an empty string for a missing key, so all of these strings are
        // non-null and qq_token.isEmpty() below cannot throw.
        String vid = action_body.optString("vid");
        String cid = action_body.optString("cid");
        String pid = action_body.optString("pid");
        String uin = action_body.optString("uin");
        String qq_openid = action_body.optString("qq_openid");
        String qq_token = action_body.optString("qq_token");
        String fromplatform = action_body.optString("platform");
        JSONArray playright_jsonarr = action_body.optJSONArray("playright");
        if (playright_jsonarr != null) {
            for (int i = 0; i < playright_jsonarr.length(); i++) {
                // An entry that cannot be read or parsed is still added as 0, so the list keeps
                // the array's length; for example ["1","x"] gives [1, 0].
                Integer playright_it = 0;
                try {
                    String it = playright_jsonarr.getString(i);
                    playright_it = Integer.parseInt(it);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                playright.add(playright_it);
            }
        }

        TVCommonLog.i("TXDeviceService", "vid = " + vid +
                "||cid = " + cid +
                "||pid = " + pid +
                "||uin = " + uin +
                "||qq_openid = " + qq_openid +
                "||qq_token = " + (qq_token.isEmpty() ? "" : "***")
        );
        ProjectionPlayControl control = new ProjectionPlayControl();

        control.setCid(cid);
        control.setVid(vid);
        control.setPid(pid);
        control.setLid("");
        control.setFromplatform(fromplatform);
        // Playback always starts at offset 0 and with an empty lid.
        control.setOffset(0L);
        control.setPlayright(playright);

        TvBindPhoneInfo mTokenInfo = new TvBindPhoneInfo();
        mTokenInfo.accesstoken = qq_token;
        mTokenInfo.openid = qq_openid;
        // A missing or non-numeric uin stays 0, which the player reads as no uin.
        try {
            mTokenInfo.uin = Long.parseLong(uin);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Each request is marked non-VIP with login flag 2, whatever the JSON says.
        mTokenInfo.isVip = false;
        mTokenInfo.longinflag = 2;

        callPorjectionPlayer(mTokenInfo, control);
    }

    private static void praseAndSend(String data) {
        try {
            JSONObject body = new JSONObject(data);
            // Any other action_name, or a missing one, does nothing; invalid JSON is only logged.
            if (body.optString("action_name").equals("open_player")) {
                // optJSONObject gives null when action_body is missing or not an object, and
                // open_player then returns without starting anything.
                JSONObject action_body = body.optJSONObject("action_body");
                open_player(action_body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TVCommonLog.i("TXDeviceService", "praseAndSend ERROR");
        }
    }

    public static void processProjection(Context contex, String cmd, Long tinyid) {
        // On a null argument this returns before the static fields are updated, so they keep the
        // values from the previous call.
        if (contex == null || cmd == null) {
            return;
        }
        mContex = contex;
        mTinyid = tinyid;
        praseAndSend(cmd);
    }
}
