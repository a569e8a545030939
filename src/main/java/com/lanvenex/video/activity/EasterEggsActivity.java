/*
 * onCreate inflates the layout, fills infoList with the version and GUID lines and draws them,
 * then starts one thread for the client IP and one for the QR code. refreshInfoList rebuilds the
 * whole list view from infoList each time, so an item added later shows only after another call on
 * the UI thread. requestConfig does blocking network I/O and must run off the main thread.
 */
package com.lanvenex.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.api.CoreUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The hidden diagnostics screen: the app's version and GUID, the client IP that the config
 * server sees, and a QR code of the feedback page; showing the code uploads the logs.
 */
public class EasterEggsActivity extends BaseActivity {
    static final String TAG = "EasterEggsActivity";

    /**
     * Drawn in insertion order by refreshInfoList.
     */
    final ArrayList<EasterEggItem> infoList = new ArrayList<>();
    final Handler handler = new EasterEggsHandler(this);
    ImageView qrCodeView;
    private LinearLayout mInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_easter_eggs"));
        mInfoLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "egg_info_list"));
        qrCodeView = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "egg_qr_code"));
        infoList.add(new EasterEggItem(getString(ResHelper.getStringResIDByName(this, "egg_version")),
                Cocos2dxHelper.getAppVersion()));
        infoList.add(new EasterEggItem(getString(ResHelper.getStringResIDByName(this, "egg_guid")),
                Cocos2dxHelper.getGUID()));
        refreshInfoList();
        // Both threads hold this activity, so they can keep it alive if it finishes while a
        // request is still running.
        new EasterEggIpThread(this).start();
        new EasterEggQrThread(this).start();
    }

    /** One "title: value" line for each item. */
    final void refreshInfoList() {
        // Clearing first keeps the lines from doubling on a refresh; it touches views, so it must
        // run on the UI thread.
        mInfoLayout.removeAllViews();
        for (EasterEggItem item : infoList) {
            TextView line = new TextView(this);
            line.setText(item.title + ": " + item.clientIp);
            mInfoLayout.addView(line);
        }
    }

    /** The config server's answer with the client IP, or null when it cannot be had. */
    final String requestConfig() {
        try {
            // The query is appended directly to BASE_URL, so BASE_URL must already end where a
            // parameter can follow.
            HttpURLConnection conn = (HttpURLConnection) new URL(CoreUrls.BASE_URL
                    + "format=json&need_client_ip=1").openConnection();
            // getInputStream throws for a 4xx or 5xx status, which the catch turns into null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The whole body is collected as bytes and decoded once at the end, so a multi-byte
            // UTF-8 character split across two reads stays intact.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            TVCommonLog.e(TAG, "requestConfig failed: " + e.getMessage());
            return null;
        }
    }
}
