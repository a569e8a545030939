/*
 * Extends BaseActivity with page-path tracking and status-bar control. In onCreate, a fresh launch
 * gets a random frame key that is registered with PathManager using the subclass's page name and
 * path. A back-stack launch instead reuses the frame_key passed in its intent. onBackPressed
 * resumes the native back stack and removes that frame. onResume attaches this activity to the
 * status-bar proxy and posts a show or hide after getDelayTime(); onPause detaches it.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;

import java.util.UUID;

/**
 * 带状态栏控制和页面路径记录的Activity基类
 */
public abstract class BaseBackActivity extends BaseActivity {
    protected abstract String getPageName();
    protected abstract String getPagePath();
    
    /**
     * Static, so the status-bar focus state is shared by all instances rather than kept per
     * activity.
     */
    private static boolean focusStatusbar = false;
    /**
     * Stays null if the intent is null or a back-stack launch lacks a frame_key extra.
     */
    private String frameKey;
    private int delayTime = 0;

    /**
     * Unchecked cast: a wrong target type surfaces as a ClassCastException at the caller's
     * assignment.
     */
    protected <T> T findView(int paramInt) {
        return (T) findViewById(paramInt);
    }

    protected abstract boolean shouldShowStatusbar();

    /************************* orverride methods ************************/
    @Override
    public void onBackPressed() {
        // Sends the launching intent back as an OK result before the back stack and path frame are
        // updated.
        setResult(RESULT_OK, getIntent());
        NativeActivityStackTools.getInstance().resumeBackStack(this);
        PathManager.getInstance().removeFrame(frameKey);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("fromBackStack", false))
                frameKey = intent.getStringExtra("frame_key");
            else {
                frameKey = UUID.randomUUID().toString();
                PathManager.getInstance().addOrUpdate(frameKey, getPageName(), PathType.ACTIVITY, getPagePath());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Passing null detaches this activity from the status-bar proxy until the next onResume
        // attaches it again.
        StatusBarControlProxy.getInstance().switchContext(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatusBarControlProxy.getInstance().switchContext(this);
        if (shouldShowStatusbar()) {
            showStatusbar();
        } else {
            hideStatusBar();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        setResult(RESULT_OK, getIntent());
        super.onStop();
    }

    /**
     * Gaining focus clears the shared status-bar focus flag; losing focus sets it only for pages
     * whose shouldShowStatusbar returns true.
     */
    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        super.onWindowFocusChanged(paramBoolean);
        if (paramBoolean) {
            setStatusbarFocusState(false);
        } else {
            if (shouldShowStatusbar()) {
                setStatusbarFocusState(true);
            } else {
                return;
            }
        }
    }

    /**
     * 设置状态栏的焦点
     *
     * @param paramBoolean 状态栏是否获得焦点
     */
    public void setStatusbarFocusState(boolean paramBoolean) {
        focusStatusbar = paramBoolean;
    }

    /**
     * 显示状态栏
     */
    public void showStatusbar() {
        // Posted to the main looper after delayTime ms (0 by default), so the change happens after
        // the current callback, such as onResume, returns.
        new Handler(getMainLooper()).postDelayed(new BaseBackStatusBarRunnable(this), getDelayTime());
    }

    public void hideStatusBar() {
        new Handler(getMainLooper()).postDelayed(new HideStatusBarRunnable(this), getDelayTime());
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isFocusStatusbar() {
        return focusStatusbar;
    }

    public void startActivtyAddBackstack(Intent intent, Intent backintent) {
        // This page's frame key and the fromBackStack marker are added only when the intent has no
        // frame_key yet, so the launched activity joins this frame instead of registering a new
        // one.
        if (TextUtils.isEmpty(intent.getStringExtra("frame_key"))) {
            intent.putExtra("frame_key", frameKey);
            intent.putExtra("fromBackStack", true);
        }
        NativeActivityStackTools.getInstance().startActivityWithStack(this, intent, backintent);
    }
}
