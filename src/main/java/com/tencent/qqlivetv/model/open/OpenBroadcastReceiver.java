package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.video.QQLiveTV;

import org.json.JSONObject;

public class OpenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Each known action first writes its code into the incoming intent's action extra, because
     * buildQueryIntent copies values only from extras. The first key pair then writes that code as
     * action=<code>.
     */
    private static Intent buildOpenIntent(Context context, String action, Intent intent) {
        if (context == null || intent == null || TextUtils.isEmpty(action)) {
            return buildQueryIntent(null, new String());
        }
        if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.CHANNEL.GOTO_CHANNEL")) {
            intent.putExtra("action", "3");
            return buildQueryIntent(intent, "action", "action", "QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME", "channel_code");
        } else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.SEARCH.SEARCH")) {
            intent.putExtra("action", "9");
            return buildQueryIntent(intent, "action", "action", "QQLIVETV.OPEN.INTENT.SEARCH.KEY_NAME", "search_key");
        } else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.LIVE.OPEN_TVSTATION")) {
            // copyChannelName copies the CHANNEL.KEY_CHANNEL_NAME extra onto the fallback action=4
            // intent; nothing else is carried over.
            Intent fromUriIntent = buildQueryIntent(null, new String());
            copyChannelName(fromUriIntent, intent, action, "QQLIVETV.OPEN.INTENT.LIVE.KEY_TVSTATION_NAME");
            return fromUriIntent;
        } else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.VOD.OPEN_VIDEO")) {
            // RECOMMEND takes precedence over cmdInfo, and either must hold JSON. A parse error
            // returns null, which launchMainActivity treats as nothing to launch.
            if (intent.hasExtra("RECOMMEND")) {
                try {
                    return buildJsonIntent(new JSONObject(intent.getStringExtra("RECOMMEND")));
                } catch (Exception e) {
                    return null;
                }
            } else if (intent.hasExtra("cmdInfo")) {
                try {
                    return buildJsonIntent(new JSONObject(intent.getStringExtra("cmdInfo")));
                } catch (Exception e) {
                    return null;
                }
            } else {
                intent.putExtra("action", "7");
                return buildQueryIntent(intent, "action", "action", "QQLIVETV.OPEN.INTENT.VOD.KEY_VIDEO_ID", "video_id");
            }
        } else if (TextUtils.equals(action, "QQLIVETV.OPEN.INTENT.VOD.OPEN_DETAIL")) {
            intent.putExtra("action", "1");
            // The cover id can come from KEY_COVER_ID or from cmd. When both are present, both are
            // appended as cover_id.
            return buildQueryIntent(intent, "action", "action", "QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID", "cover_id", "cmd", "cover_id");
        } else if (TextUtils.equals(action, "com.lanvenex.video")) {
            return buildCoverIntent(intent);
        } else {
            return buildQueryIntent(null, new String());
        }
    }

    private static Intent buildCoverIntent(Intent intent) {
        Intent coverIntent = new Intent();
        String videoId = intent.getStringExtra("videoId");
        StringBuilder sb = new StringBuilder("tenvideo2://?");
        if (TextUtils.isEmpty(videoId)) {
            sb.append("action=4");
            coverIntent.setData(Uri.parse(sb.toString()));
            return coverIntent;
        }
        sb.append("action=1");
        sb.append("&cover_id=" + videoId);
        coverIntent.setData(Uri.parse(sb.toString()));
        return coverIntent;
    }

    // Arguments come in pairs: the extra to read, then the query parameter it is written to.
    private static Intent buildQueryIntent(Intent intent, String... keyPairs) {
        Intent queryIntent = new Intent();
        StringBuilder sb = new StringBuilder("tenvideo2://?");
        if (intent == null || keyPairs == null) {
            sb.append("action=4");
            queryIntent.setData(Uri.parse(sb.toString()));
        } else if (keyPairs.length == 0 || keyPairs.length % 2 != 0) {
            sb.append("action=4");
            queryIntent.setData(Uri.parse(sb.toString()));
        } else {
            int i = 0;
            String value = null;
            // Even indices name the extra to read and odd indices name the parameter. A missing
            // extra skips its whole pair and an empty value writes nothing, so only pairs with a
            // non-empty value appear, each followed by &.
            while (i < keyPairs.length) {
                if (i % 2 == 0) {
                    if (!intent.hasExtra(keyPairs[i])) {
                        i += 2;
                        continue;
                    }
                    value = intent.getStringExtra(keyPairs[i]);
                    i++;
                } else {
                    if (!TextUtils.isEmpty(value)) {
                        sb.append(keyPairs[i] + "=" + value);
                        sb.append("&");
                    }
                    i++;
                }
            }
            // This searches the whole URI built so far. If no cover_id was written, the
            // KEY_COVER_ID extra is appended as cover_id when it is non-empty.
            if (sb.indexOf("cover_id") == -1 && intent.getExtras() != null) {
                String coverId = intent.getExtras().getString("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID");
                if (!TextUtils.isEmpty(coverId)) {
                    sb.append("cover_id=" + coverId);
                    sb.append("&");
                }
            }
        }
        if (sb.length() == 0) {
            sb.append("action=4");
            queryIntent.setData(Uri.parse(sb.toString()));
        } else if (TextUtils.equals(String.valueOf(sb.charAt(sb.length() - 1)), "&")) {
            sb = sb.delete(sb.length() - 1, sb.length());
        }
        queryIntent.setData(Uri.parse(sb.toString()));
        return queryIntent;
    }

    private static Intent buildJsonIntent(JSONObject json) {
        String coverId = "";
        int coverIndex = -1;
        try {
            coverId = json.getString("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID");
            coverIndex = json.getInt("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_INDEX");
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder("tenvideo2://?");
        if (TextUtils.isEmpty(coverId)) {
            sb.append("action=4");
        } else {
            sb.append("action=7");
            sb.append("&");
            sb.append("cover_id=" + coverId);
            sb.append("&");
            sb.append("cover_index=" + coverIndex);
        }
        intent.setData(Uri.parse(sb.toString()));
        return intent;
    }

    /**
     * A data URI wins over the action, and the incoming intent is forwarded with its data
     * untouched. Without data, an empty action or the tothird delall action launches nothing.
     */
    private static void handleIntent(Context context, Intent intent, boolean flag) {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        if (!TextUtils.isEmpty(dataString)) {
            launchApp(context, dataString, intent);
        } else if (!TextUtils.isEmpty(action) && !action.equals("com.tv.tothird.delall")) {
            launchApp(context, dataString, buildOpenIntent(context, action, intent));
        }
    }

    private static void launchApp(Context context, String dataString, Intent intent) {
        launchMainActivity(context, true, intent);
    }

    private static void launchMainActivity(Context context, boolean launchByExternal, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Class, action and package replace whatever the intent had, so the launch always targets
        // QQLiveTV in this app. The tenvideo2 data and the extras are kept.
        intent.setClass(context, QQLiveTV.class);
        intent.setAction("com.tencent.qqlivetv.open");
        intent.putExtra("QQLIVETV.ACTION.KEY_LAUNCH_BY_EXTERNAL_INTENT", launchByExternal);
        intent.addFlags(268435456);
        intent.addFlags(67108864);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    private static void copyChannelName(Intent fromUriIntent, Intent intent, String action, String key) {
        if (fromUriIntent == null || intent == null || TextUtils.isEmpty(key)) {
            return;
        }
        String channelName = intent.getStringExtra("QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME");
        if (!TextUtils.isEmpty(channelName)) {
            fromUriIntent.putExtra("QQLIVETV.OPEN.INTENT.CHANNEL.KEY_CHANNEL_NAME", channelName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null guards come first because handleIntent reads the action and data without checking
        // them.
        if (context == null || intent == null) {
            return;
        }
        handleIntent(context, intent, false);
    }
}
