/*
 * Sends a played video's view history to a server in one of two forms chosen by the bound phone's
 * login flag: a signed POST built by ViewHistoryRequest, or a GET whose URL buildHistoryUrl
 * assembles. Both go through one request queue owned by a lazily created singleton, and their
 * outcomes are only logged by the listener classes.
 */
package com.lanvenex.video.projection;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.text.MessageFormat;

public class ViewHistoryReporter {

    private Context context;
    private RequestQueue requestQueue;
    private static ViewHistoryReporter instance = null;

    private final String historyPath = "/v3/video/view_history";

    public ViewHistoryReporter() {

    }

    /**
     * The context from the first call is kept and builds the queue; contexts passed on later calls
     * are ignored.
     */
    public static ViewHistoryReporter getInstance(Context context) {
        synchronized (ViewHistoryReporter.class) {
            if (instance == null) {
                instance = new ViewHistoryReporter();
                instance.context = context;
                instance.requestQueue = Volley.newRequestQueue(context);

            }
        }
        return instance;
    }

    public static String buildHistoryUrl(TvBindPhoneInfo bif, VideoInfo videoInfo) {
        String history = null;
        String vuserid = null;
        String params = null;

        // The skey is read as semicolon-separated name=value pairs, and only the vuserid pair is
        // used.
        if (!TextUtils.isEmpty(bif.skey)) {
            String[] values = bif.skey.split(";");

            for (String value : values) {
                // Once vuserid has been found, later pairs are skipped, so the first matching pair
                // wins.
                if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(vuserid)) {
                    String[]vals = value.split("=");
                    for (String val : vals) {
                        // For skey "a=1;vuserid=42", the second pair splits into ["vuserid","42"]
                        // and vuserid becomes "42"; a bare "vuserid" with no value is skipped.
                        if (!TextUtils.isEmpty(val) && "vuserid".equals(vals[0]) && vals.length > 1) {
                            vuserid = vals[1];
                            break;
                        }
                    }
                }
            }
        }
        String c_cover = videoInfo.c_cover_id;
        String vid = videoInfo.v_vid;
        String strTime = String.valueOf(videoInfo.v_time);
        String duration =  String.valueOf(videoInfo.viewTime);
        String hd = "0";

        // A missing vuserid becomes an empty last field, so the list keeps its field count.
        if (vuserid == null) {
            vuserid = "";
        }
        // Fields are joined with URL-encoded plus signs: cover c1, vid v1, time 30, view time 100
        // and vuserid 42 give c1_v1%2b30%2b100%2b0%2b0%2b42; the numbers are turned into strings
        // first so MessageFormat adds no grouping separators.
        params = MessageFormat.format("{0}_{1}%2b{2}%2b{3}%2b{4}%2b{5}%2b{6}",
                c_cover, vid, strTime, duration, hd, "0", vuserid);

        String url = "http://rcgi.video.example/report/mobmyview?otype=json&pver=1&plat=3&t=5&list=";
        history = MessageFormat.format("{0}{1}", url, params);

        // The phone GUID is appended unencoded after the list parameter.
        history = history + "&guid=" + bif.phoneGuid;
        return history;
    }

    public void saveHistory(VideoInfo videoInfo, TvBindPhoneInfo bif, String testServerUrl, String type) {
        // Login flag 2 selects the signed POST and 4 selects the GET; any other value sends
        // nothing.
        if (bif.longinflag == 2) {
            ViewHistoryRequest viewHistoryRequest = new ViewHistoryRequest(this,
                    new HistorySaveSuccessListener(this), new HistorySaveErrorListener(this), videoInfo, bif, testServerUrl, type);
            requestQueue.add(viewHistoryRequest);
        } else if (bif.longinflag == 4) {
            String url = buildHistoryUrl(bif, videoInfo);

            StringRequest stringRequest = new StringRequest(url,
                    new HistoryStringListener(this), new HistoryRequestErrorListener(this));
            requestQueue.add(stringRequest);
        }
    }
}
