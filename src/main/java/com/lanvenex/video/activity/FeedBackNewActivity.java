/*
 * Shows a feedback screen: a progress bar while loading, a group-contact line, network reconnect
 * hints, and an optional immediate log upload. onCreate binds the views first, then starts
 * FeedBackCheckTask and FeedBackQrThread, both given this activity, and fills the group text. It
 * also reports a "show" stat and registers the page in PathManager under a random page id, which
 * onDestroy removes. fetchContent does a blocking HTTP GET with the account cookie and returns the
 * body. showLoadedState switches the views from loading to the hint state.
 */
package com.lanvenex.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.LogUploader;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 */


public class FeedBackNewActivity extends BaseActivity {

    static final String TAG = FeedBackNewActivity.class.getSimpleName();
    /**
     * 二维码图片
     */
    ImageView qrImage;
    /**
     * 加载的进度条
     */
    ProgressBar progressBar;
    FeedBackNewHandler activityHelper;

    private TextView qqGroupText;

    private TextView networkRemindTitle;
    private TextView reconnectOperationText;

    //反馈二维码json配置
    static final String CONFIG_URL = GlobalCompileConfig.getSecureScheme() + "://" + Cocos2dxHelper.getPrPt().getProperty("FEEDBACK_CONFIG_DOMAIN", "vmat.gtimg.com")
            + "/kt/web/feedback/data/config-" + Cocos2dxHelper.getPt().toLowerCase() + ".json?r=";
    /**
     * Intent extra key; when it is true, onCreate uploads the logs right away through LogUploader.
     */
    public static final String IsDirectFeedBack = "isDirectFeedBack";


    // 请求数据
    final String fetchContent(String url) {
        // Stays empty unless the server answers 200, so an HTTP error and a thrown exception both
        // give the caller an empty string, told apart only by the log.
        String content = "";
        // 获取http页面内容
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        // Sends the shared account cookie with every request.
        get.addHeader("cookie", AccountProxy.getCommonCookie());

        try {
            HttpResponse response = client.execute(get);

            int returnCode = response.getStatusLine().getStatusCode();
            if (returnCode == HttpStatus.SC_OK) {
                content = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                TVCommonLog.d(TAG, "error returnCode: "+ returnCode);
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "error:" + e.getMessage());
        } finally {
            // Runs in finally, so each call builds and shuts down its own client and no connection
            // is reused between calls.
            client.getConnectionManager().shutdown();
        }

        return content;
    }

    private void loadConfig() {
        // Creates a new thread on every call; nothing here stops two from running at once.
        new FeedBackQrThread(this).start();
    }

    final void showQqGroup() {
        // Source order is the common config key, then the stored "feedback_desc" key, then a fixed
        // fallback number.
        String feedbackDesc = CommonCfgManager.getCommonCfg("feedback_qq_group");
        if (TextUtils.isEmpty(feedbackDesc)) {
            feedbackDesc = Cocos2dxHelper.getStringForKey("feedback_desc", "");
        }
        if (TextUtils.isEmpty(feedbackDesc)) {
            qqGroupText.setText(getString(ResHelper.getStringResIDByName(this, "feedback_tips5"), new Object[]{"480609351"}));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(feedbackDesc);
                String qq_group = jsonObject.optString("qq_group");
                if (!TextUtils.isEmpty(qq_group)) {
                    // Removes newlines from the configured value before it is put into the
                    // "feedback_tips5" format string.
                    qq_group = qq_group.replaceAll("\n", "");
                    qqGroupText.setText(getString(ResHelper.getStringResIDByName(this, "feedback_tips5"), new Object[]{qq_group}));
                } else {
                    qqGroupText.setText(getString(ResHelper.getStringResIDByName(this, "feedback_tips5"), new Object[]{"480609351"}));
                }
            } catch (JSONException e) {
                // On malformed JSON the text view keeps its layout text; the error is only logged.
                TVCommonLog.e(TAG, "JSONException: " + e.getMessage());
            }
        }
    }

    private void loadFeedbackData() {
        FeedBackCheckTask task = new FeedBackCheckTask(this);
        task.execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are resolved by name through ResHelper, so renaming a
        // layout resource breaks these lookups at run time.
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_feedback_more"));

        View root = findViewById(ResHelper.getIdResIDByName(this, "bg_layout"));

        QQLiveUtils.setBackground(this, root);

        qrImage = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "qrimg"));
        progressBar = (ProgressBar) findViewById(ResHelper.getIdResIDByName(this, "progress_bar"));
        qqGroupText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "content_line5"));

        networkRemindTitle = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_network_remind_title"));
        reconnectOperationText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_network_reconnect_operation"));

        // The views are looked up before the helper and tasks are created, because showLoadedState
        // and showQqGroup use them without null checks.
        activityHelper = new FeedBackNewHandler(this);

        loadFeedbackData();

        // 直接上传日志
        if (getIntent().getBooleanExtra(IsDirectFeedBack, false)) {
            LogUploader logUploader = new LogUploader(this);
            logUploader.setHost(GlobalCompileConfig.getVideoDomain());
            logUploader.uploadLogs();
        }

        loadConfig();

        showQqGroup();

        // The path snapshot is taken before this page's own entry is added below, so it does not
        // include this activity.
        reportShowStat();

        // A random id per instance lets onDestroy remove exactly this page's frame.
        pageId = UUID.randomUUID().toString();
        PathManager.getInstance().addOrUpdate(pageId, "FeedBackNewActivity", PathType.ACTIVITY, "");
    }

    private void reportShowStat() {
        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo("FeedBackNewActivity", null, null, null, null, null);
        String pathString = PathManager.getInstance().toJsonString();
        StatUtil.setUniformStatData(statEvent, null, pathString, "show", null);
        StatUtil.reportUAStream(statEvent);
    }

    private String pageId = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageId stays empty if onCreate did not reach the line that assigns it, and then no frame
        // is removed.
        if (pageId.length() > 0) {
            PathManager.getInstance().removeFrame(pageId);
        }
    }

    /**
     * Hides the progress bar and shows the reconnect title and instructions; it is package-private
     * so other classes in this package can call it.
     */
    final void showLoadedState() {
        progressBar.setVisibility(View.GONE);
        networkRemindTitle.setVisibility(View.VISIBLE);
        reconnectOperationText.setVisibility(View.VISIBLE);
    }
}
