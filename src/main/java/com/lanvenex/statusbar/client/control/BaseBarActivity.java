/*
 * Base Activity that asks a status bar, through StatusBarControlProxy, to show on resume, to hide
 * on stop, and to take focus when D-pad Up finds nothing further up. Subclasses supply the params
 * string, whether they are a launcher, and the focus callbacks. The static lastClassName is shared
 * by all subclasses and records which activity last sent the show request, so that an older
 * activity's onStop does not hide the bar for a newer one. isFisrtInit holds back a launcher's
 * first show while the status bar is not connected.
 */
package com.lanvenex.statusbar.client.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;

public abstract class BaseBarActivity extends Activity implements ViewFocusChangeLisnter {

    private Context mContext;


    /**
     * Shared by every instance; this class reads it but never writes it.
     */
    public static boolean mIsStatusBarConnected = false;
    private final String TAG = "BaseActivity";
    /**
     * Class name of the activity that most recently sent the show request; it stays empty until
     * any activity does.
     */
    public static String lastClassName = "";
    private String className;
    /**
     * True until the first onResume finishes; it also gates onGetFocus in onWindowFocusChanged.
     */
    private boolean isFisrtInit = true;
    /**
     * Captured once in onCreate, so later changes to getShowStatusbarParams have no effect on this
     * instance.
     */
    private String mParams;

    private final String mStatusBarPackageName = "com.lanvenex.statusbar";


    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which leaves info null
     * and the result false.
     */
    private boolean isAppInstalled(Context ctx, String packageName) {
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * Example: a launcher that is not connected and has the status bar package installed gets
     * false on its first onResume and true afterwards; a non-launcher, or a launcher without the
     * package, always gets true.
     */
    private boolean isStatusbarAble() {
        if (mIsStatusBarConnected) {
            return true;
        } else if (isLauncher() && isAppInstalled(mContext, mStatusBarPackageName)) {
            StatusBarLog.i(TAG, " isFisrtInit: " + isFisrtInit + ",  mIsStatusBarConnected:" + mIsStatusBarConnected  );
            return !isFisrtInit;
        }
        return true;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isNeedFocusBar() &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // When nextFocusUp returns false, focus moves to the status bar and the event is
            // consumed; otherwise the event is dispatched normally.
            if (!ViewFocusHelper.nextFocusUp(this, event)) {
                StatusBarControlProxy.getInstance().focusStatusBar(getPackageName(), getClass().getName());
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mParams = getShowStatusbarParams();
        className = getClass().getName();
    }

    public abstract String getShowStatusbarParams();


    protected abstract boolean isLauncher();

    public boolean isNeedFocusBar() {
        return true;
    }

    @Override
    public abstract void onGetFocus();

    @Override
    public abstract void onLostFocus();

    @Override
    protected void onResume() {
        super.onResume();
        // lastClassName changes only when the show request is actually sent.
        if (isStatusbarAble()) {
            StatusBarControlProxy.getInstance()
                    .showStatusParams(getPackageName(), mParams);
            lastClassName = className;
        }
        // The flag is cleared after the check, so only the first onResume can be held back.
        isFisrtInit = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // During a switch, the new activity's onResume normally runs before the old one's onStop,
        // so lastClassName already names the new activity and the old one skips hiding.
        if (TextUtils.isEmpty(lastClassName) || lastClassName.equals(className)) {
            StatusBarControlProxy.getInstance()
                    .hideStatusBar(getPackageName(), getClass().getName());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While isFisrtInit is still true, even gaining focus calls onLostFocus.
        if (hasFocus && !isFisrtInit) {
            onGetFocus();
        } else {
            onLostFocus();
        }
    }

}
