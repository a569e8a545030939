/*
 * Shows an upgrade dialog as one of three areas: a default prompt with upgrade and cancel buttons,
 * a forced prompt, or a download-progress view. onCreate reads the mode and flags from the intent,
 * inflates the layout, binds the areas, and lets setupMode pick the area, wire the buttons and
 * register a listener with UpgradeManager. showUpdateInfo then adds one row per line of the stored
 * version description. installApk opens the system installer with request code 1, and
 * onActivityResult handles the result and reports a status code. onDestroy clears the listener. In
 * the forced and progress modes, back and search are swallowed so the dialog cannot be dismissed.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvenex.msg.lib.report.CommonParams;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.stat.VersionHelper;
import com.tencent.qqlivetv.upgrade.ForceUpgradeListener;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.upgrade.UpgradePreference;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

// 强制更新（升级）提示、进度、安装等UI交互
public class ForceUpgradeActivity extends Activity {

    /**
     * 弹出界面显示的操作方式
     */
    private static final int SHOW_DEFAULT_UPGRADE_DIALOG = 0;//默认状态
    private static final int SHOW_DEFAULT_FORCE_UPGRADE_DIALOG = 1;//直接显示强制升级
    private static final int SHOW_PROGRESS_DIALOG = 3;//直接显示升级进度

    /**
     * MIME type passed to the installer intent together with the APK file URI.
     */
    private static final String INSTALL_APP_TYPE = "application/vnd.android.package-archive";

    /**
     * Taken from the "extra_force" extra; a value other than 0, 1 or 3 matches no branch in
     * setupMode, so no area is switched and no listener is registered.
     */
    int upgradeMode = SHOW_DEFAULT_UPGRADE_DIALOG;
    //默认状态下可用按钮引用
    Button positiveButton;
    /**
     * Looked up only in default mode; the other modes never assign it.
     */
    private Button negativeButton;

    //进度空间
    TextView downloadProgressText;

    private LinearLayout dialogBackground;

    private TextView titleText;
    private LinearLayout messageArea;
    private ScrollView messageScrollView;

    //三种显示区域，同时只显示一个
    private LinearLayout defaultArea = null;
    private LinearLayout forceArea = null;
    private LinearLayout progressArea = null;
    boolean storageCheckFailed = false;
    /**
     * Only decides whether the forced mode reports a "show" event.
     */
    boolean pushUpgrade = false;

    /**
     * Each listener holds this activity, so its handlers can call back into the package-private
     * methods here.
     */
    private View.OnClickListener upgradeClickListener = new ForceUpgradeInstallClickListener(this);
    private View.OnClickListener forceClickListener = new ForceUpgradeForceButtonClickListener(this);
    private View.OnClickListener negativeClickListener = new ForceUpgradeCancelClickListener(this);
    private ForceUpgradeListener forceUpgradeListener = new ForceUpgradeDialogListener(this);

    private void bindViews() {
        // Must run before setupMode, since the show*Dialog methods change the visibility of these
        // area fields.
        dialogBackground = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "bg_dialog"));
        titleText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "title"));
        messageArea = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "dialog_msg_area"));
        messageScrollView = (ScrollView) findViewById(ResHelper.getIdResIDByName(this, "dialog_msg_scrollview"));

        defaultArea = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "dialog_default_area"));
        forceArea = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "dialog_force_area"));
        progressArea = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "dialog_progress_area"));
    }

    /**
     * 上报升级提示的展示、点击事件信息
     */
    final void reportAction(String action) {
        // begin to report to stat service.
        Properties prop = new Properties();

        // The stat properties start from the shared common set and add page, module, date and
        // action.
        Properties commProp = CommonParams.getCommonProps();
        commProp.setProperty("page", "tips");
        commProp.setProperty("module", "tips");
        commProp.setProperty("date", AppUtils.getFormatTime());

        commProp.setProperty("action", action);

        // Only "show" and "click" send an event, to the auto and manual streams; any other action
        // sets properties but tracks nothing.
        if (TextUtils.equals("show", action)) {
            commProp.setProperty("event_name", "tips_upgrade_show");
            commProp.setProperty("isAuto", "true");
            StatService.trackCustomKVEvent(this, "pushservices_auto_uastream", commProp);
        } else if (TextUtils.equals("click", action)) {
            commProp.setProperty("event_name", "tips_upgrade_click");
            commProp.setProperty("isAuto", "false");
            StatService.trackCustomKVEvent(this, "pushservices_manual_uastream", commProp);
        }
    }

    // 显示升级信息:包括更新标题、更新的消息内容
    private void showUpdateInfo() {
        titleText.setText(ResHelper.getStringResIDByName(this, "upgrade_dialog_title"));

        // An empty description still splits into one empty string, so one blank row is added.
        String message = UpgradePreference.getInstance().getValue("new_version_desc", "");
        String[] lines = message.split("\n");
        if (lines != null && lines.length > 0) {
            //最多显示5行或者90个字；否则需要能够上下移动显示剩余内容
            if (lines.length > 5 || message.length() > 90) {
                //需要上下滚动
                messageScrollView.setFocusable(true);
                try {
                    // Moving down from the message leads to force_button in the forced and
                    // progress modes and to positiveButton in default mode; a failed id lookup is
                    // ignored.
                    if (upgradeMode == SHOW_PROGRESS_DIALOG || upgradeMode == SHOW_DEFAULT_FORCE_UPGRADE_DIALOG) {
                        messageScrollView.setNextFocusDownId(ResHelper.getIdResIDByName(this, "force_button"));
                    } else {
                        messageScrollView.setNextFocusDownId(ResHelper.getIdResIDByName(this, "positiveButton"));
                    }
                } catch (Exception e) {
                    /* do nothing */
                }
            } else {
                messageScrollView.setFocusable(false);
            }
            // A fresh row view is inflated for each line and appended, so calling this twice would
            // list the text twice.
            for (String line : lines) {
                LinearLayout singleMessageView = (LinearLayout) this.
                        getLayoutInflater().inflate(ResHelper.getLayoutResIDByName(this, "single_upgrade_message_view"), null);
                TextView text = (TextView) singleMessageView.findViewById(ResHelper.getIdResIDByName(this, "text"));
                text.setText(line);
                messageArea.addView(singleMessageView);
            }
        }
    }

    private void setupMode() {
        // Each branch first shows its area, because the show methods are what assign
        // positiveButton and negativeButton before they are used.
        if (upgradeMode == SHOW_DEFAULT_UPGRADE_DIALOG) {
            showDefaultDialog();
            setupDefaultButtons();
        } else if (upgradeMode == SHOW_DEFAULT_FORCE_UPGRADE_DIALOG) {
            showForceDialog();
            setupPositiveButton();

            UpgradeManager.getInstance().setForceUpgradeListener(forceUpgradeListener);
            if (pushUpgrade) {
                reportAction("show");
            }
        } else if (upgradeMode == SHOW_PROGRESS_DIALOG) {
            // Progress mode shows the download view only when this extra is true; otherwise it
            // shows the forced prompt with its button wired to forceClickListener.
            boolean bShowProgressView = getIntent().getBooleanExtra("extra_show_downloading_progress", false);
            if (bShowProgressView) {
                showProgressDialog();
                showDownloadingText();
            } else {
                showForceDialog();
                setupPositiveButton();
            }
            UpgradeManager.getInstance().setForceUpgradeListener(forceUpgradeListener);
        }
    }

    private void setupDefaultButtons() {
        // An intent extra overrides each button label; when it is empty or missing, the resource
        // default is used.
        String upgradeText = getIntent().getStringExtra("extra_button_positive_text");
        if (!TextUtils.isEmpty(upgradeText)) {
            positiveButton.setText(upgradeText);
        } else {
            positiveButton.setText(ResHelper.getStringResIDByName(this, "upgrade_dialog_btn_upgrade"));
        }
        positiveButton.setOnClickListener(upgradeClickListener);
        positiveButton.requestFocus();

        String cancelText = getIntent().getStringExtra("extra_button_nagetive_text");
        if (!TextUtils.isEmpty(cancelText)) {
            negativeButton.setText(cancelText);
        } else {
            negativeButton.setText(ResHelper.getStringResIDByName(this, "upgrade_dialog_btn_cancel"));
        }
        negativeButton.setOnClickListener(negativeClickListener);

        //在主按钮状态下，监听下载
        UpgradeManager.getInstance().setForceUpgradeListener(forceUpgradeListener);
    }

    private void setupPositiveButton() {
        String upgradeText = getIntent().getStringExtra("extra_button_positive_text");
        if (!TextUtils.isEmpty(upgradeText)) {
            positiveButton.setText(upgradeText);
        } else {
            positiveButton.setText(ResHelper.getStringResIDByName(this, "upgrade_dialog_btn_upgrade"));
        }

        // Forced mode starts the install on click, while progress mode hands the click to
        // forceClickListener.
        if (upgradeMode == SHOW_DEFAULT_FORCE_UPGRADE_DIALOG) {
            positiveButton.requestFocus();
            positiveButton.setOnClickListener(upgradeClickListener);
        } else if (upgradeMode == SHOW_PROGRESS_DIALOG) {
            positiveButton.requestFocus();
            positiveButton.setOnClickListener(forceClickListener);
        }
    }

    private void showDownloadingText() {
        // The positive-button label extra is reused as the progress text; downloadProgressText is
        // null unless showProgressDialog ran first.
        String text = getIntent().getStringExtra("extra_button_positive_text");
        if (downloadProgressText != null) {
            if (TextUtils.isEmpty(text)) {
                downloadProgressText.setText(ResHelper.getStringResIDByName(this, "upgrade_dialog_downloading"));
            } else {
                downloadProgressText.setText(text);
            }
        }
    }

    private void showDefaultDialog() {
        defaultArea.setVisibility(View.VISIBLE);
        forceArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);

        // These lookups fill the button fields that setupDefaultButtons uses right after.
        positiveButton = (Button) findViewById(ResHelper.getIdResIDByName(this, "positiveButton"));
        negativeButton = (Button) findViewById(ResHelper.getIdResIDByName(this, "negativeButton"));
    }

    final void showForceDialog() {
        forceArea.setVisibility(View.VISIBLE);
        defaultArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);

        // The same positiveButton field now points at the forced-area button, replacing any
        // default-area reference.
        positiveButton = (Button) findViewById(ResHelper.getIdResIDByName(this, "force_button"));
    }

    final void showProgressDialog() {
        progressArea.setVisibility(View.VISIBLE);
        defaultArea.setVisibility(View.GONE);
        forceArea.setVisibility(View.GONE);
        downloadProgressText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "download_progress_text"));
    }

    /**
     * Moves focus back to the current positive button and wires it to the handler for the current
     * mode, the same choice that setupPositiveButton makes.
     */
    final void refreshPositiveFocus() {
        this.positiveButton.requestFocus();
        if (upgradeMode == SHOW_PROGRESS_DIALOG) {
            positiveButton.setOnClickListener(forceClickListener);
        } else {
            positiveButton.setOnClickListener(upgradeClickListener);
        }
    }

    private void focusForceButton() {
        try {
            // The guards make this a no-op when the forced area is hidden or no button was bound,
            // such as after the progress view was shown.
            if (forceArea != null && forceArea.getVisibility() == View.VISIBLE && positiveButton != null) {
                positiveButton.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean installApk() {
        // The versions and start time are saved before the file check, so they are written even
        // when the install does not start.
        UpgradePreference.getInstance().setValue("upgrade_current_version", VersionHelper.getAppVersion(QQLiveApplication.getAppContext()));
        UpgradePreference.getInstance().setValue("upgrade_target_version", UpgradeManager.getInstance().getNewVesionName());
        UpgradePreference.getInstance().setValue("upgrade_start_time", System.currentTimeMillis() + "");

        String path = UpgradeManager.getInstance().getApkPath();
        try {
            File upgradeFile = new File(path);
            if (upgradeFile.exists()) {
                // Status 401 marks a started install; 404 below means the file is missing and 405
                // means an exception was thrown.
                UpgradeManager.getInstance().reportUpgradeStatus(401, "install apk right now", "dialog", -1);
                // Makes the parent directory executable for all users, not only the owner.
                upgradeFile.getParentFile().setExecutable(true, false);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                intent.setDataAndType(Uri.fromFile(upgradeFile), INSTALL_APP_TYPE);
                TVCommonLog.i("installAPK", "start trigger install new apk view.");
                // Request code 1 is the case that onActivityResult handles.
                startActivityForResult(intent, 1);
                if (dialogBackground != null) {
                    // The dialog background is hidden while the installer is in front;
                    // onActivityResult and onWindowFocusChanged show it again.
                    dialogBackground.setVisibility(View.INVISIBLE);
                }
                return true;
            } else {
                TVCommonLog.e("ForceUpgradeActivity", "installAPK() upgrade apk is not exsit");
                UpgradeManager.getInstance().reportUpgradeStatus(404, "upgrade apk is not exsit", "dialog", -1);
                return false;
            }
        } catch (Exception e) {
            TVCommonLog.e("ForceUpgradeActivity", "installAPK() Exception: " + e);
            UpgradeManager.getInstance().reportUpgradeStatus(405, "install Exception: " + e, "dialog", -1);
            return false;
        }
    }

    //安装完成回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (dialogBackground != null) {
                    dialogBackground.setVisibility(View.VISIBLE);
                }

                if (upgradeMode == SHOW_PROGRESS_DIALOG) {
                    focusForceButton();
                }

                // A result with no extras is reported as a user cancel (402); any result with
                // extras is treated as a failure and reported as 502.
                if (data == null || data.getExtras() == null) {
                    UpgradeManager.getInstance().reportUpgradeStatus(402, "user cancel the install  click", "dialog", -1);
                } else {
                    int errorCode = data.getExtras().getInt("android.intent.extra.INSTALL_RESULT");
                    TVCommonLog.e("ForceUpgradeActivity", "system failed to install  errorCode = " + errorCode);
                    UpgradeManager.getInstance().reportUpgradeStatus(502, "system failed to install, errorCode: " + errorCode, "dialog", -1);
                    // Error codes -4 and -11 get the storage-space message; any other code is put
                    // into the generic install-failed message.
                    if (errorCode == -4 || errorCode == -11) {
                        Cocos2dxHelper.showToast(getString(ResHelper.getStringResIDByName(this, "upgrade_check_available_storage_space_failed")));
                    } else {
                        Cocos2dxHelper.showToast(getString(ResHelper.getStringResIDByName(this, "upgrade_install_failed"), new Object[]{errorCode + ""}));
                    }

                    // A failed install closes the dialog only in forced mode; progress mode stays
                    // open with focus restored above.
                    if (upgradeMode == SHOW_DEFAULT_FORCE_UPGRADE_DIALOG) {
                        finish();
                    }
                }
                break;
            }
        }

        // Called for every request code, after the case above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before super.onCreate, so the mode is set before any view
        // setup.
        upgradeMode = getIntent().getIntExtra("extra_force", 0);
        storageCheckFailed = getIntent().getBooleanExtra("extra_check_storage_failed", false);
        pushUpgrade = getIntent().getBooleanExtra("extra_push_upgrade", false);

        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "tv_forced_upgrade_dialog"));
        // The order matters: views are bound first, setupMode then picks the area and buttons, and
        // the message rows are added last.
        bindViews();
        setupMode();
        showUpdateInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener registered in setupMode or setupDefaultButtons, so the manager no
        // longer refers to this destroyed activity.
        UpgradeManager.getInstance().setForceUpgradeListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and search in the forced and progress modes, so the user
        // cannot leave the dialog.
        if ((upgradeMode == SHOW_PROGRESS_DIALOG || upgradeMode == SHOW_DEFAULT_FORCE_UPGRADE_DIALOG) && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In default mode, back is reported as a cancel (403) and then handled normally, which
            // closes the activity.
            UpgradeManager.getInstance().reportUpgradeStatus(403, "user cancel the install  back by back button.", "dialog", -1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the background again when focus returns, for example after the installer window
        // goes away; any exception is only printed.
        if (hasFocus && dialogBackground != null) {
            try {
                dialogBackground.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
