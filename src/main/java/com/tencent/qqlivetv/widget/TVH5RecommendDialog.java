/*
 * Dialog that hosts a WebView showing an H5 page, wiring in JavaScript bridges, an account
 * listener and page clients, then loading the page with login cookies when shown. show() either
 * loads the known url or first asks the app engine for one through requestHandler and
 * appResponseHandler. loadWebView() syncs cookies, optionally arms a timeout message (code 4) and
 * loads the page. One static Handler, replaced by each new dialog, carries message codes shared
 * with the bridge and helper classes; dismiss() blanks the page and clears codes 2 and 4.
 * Depending on keyMode, D-pad keys can be forwarded to page script as JavaScript key codes.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.network.NetworkUtils;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.h5.H5DataLogic;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;
import com.tencent.qqlivetv.accountcenter.AccountInfo;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.account.WebSocketFactory;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TVH5RecommendDialog extends Dialog {

    /**
     * Shared by all instances; each DialogParams constructor overwrites it, so messages reach the
     * most recently built dialog.
     */
    static Handler handler = null;
    protected ArrayList<AccountInfo> accountInfos;
    boolean dismissed;
    boolean timeoutEnabled = false;
    TVH5RecommendDialog$H5RecommendJSInterface jsInterface;
    RetryCallback loadListener;
    KeyEventCallback keyEventListener;
    H5DialogCallback closeListener;
    H5LoadCallback dismissListener;
    String url; //h5 activity url
    Context context;
    WebView webView;
    DialogParams params;
    private View contentView;
    private ProgressBar progressBar;
    /**
     * Delay before message 4 is posted after a load starts. It is only used when timeoutEnabled is
     * set, and dismiss() resets it to 3000.
     */
    private long timeoutMillis = 3000L;
    private String extraParam;
    /**
     * 0 leaves keys to the dialog. 1 and 2 forward D-pad arrows to page script and consume them,
     * and only 2 also forwards CENTER as 13. Read from storage only on SDK 17 or lower.
     */
    private int keyMode = 0;
    private Toast toast;
    private AppResponseHandler<String> appResponseHandler;
    private RequestHandler<String> requestHandler;
    protected WebSocketFactory webSocketFactory = null;

    /**
     * Chains to the theme constructor, which casts context to Activity for the owner, so context
     * must be an Activity. It then installs the bridges, the clients and a new static handler
     * before onCreate runs.
     */
    TVH5RecommendDialog(Context context, DialogParams dialogParams) {
        this(context, dialogParams.themeResId);
        this.context = context;
        this.params = dialogParams;
        handler = new H5MessageHandler(this);
        url = dialogParams.url;
        webView = dialogParams.webView;

        // A zero or negative timeout leaves timeoutEnabled false and no timeout message is ever
        // posted.
        if (dialogParams.timeoutMillis > 0) {
            timeoutEnabled = true;
            timeoutMillis = dialogParams.timeoutMillis;
        }

        // Removes the searchBoxJavaBridge_ interface before the OpenTV and WebSocketFactory
        // objects are added for page script to call.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        jsInterface = new TVH5RecommendDialog$H5RecommendJSInterface(this, (Activity) this.context);
        webView.addJavascriptInterface(jsInterface, "OpenTV");
        webSocketFactory = new WebSocketFactory(webView);
        webView.addJavascriptInterface(webSocketFactory, "WebSocketFactory");
        AccountCenterProxy.getInstance(this.context.getApplicationContext()).init(new H5AccountListener(this));

        contentView = dialogParams.contentView;
        // The progress bar is looked up by resource name and may be null; showProgress and
        // hideProgress check for that.
        progressBar = (ProgressBar) contentView.findViewById(ResHelper.getIdResIDByName(this.context,
                "base_preparing_progress_bar"));

        // On SDK 17 and below, keyMode comes from the stored webkeyFlag value, defaulting to 2. On
        // newer SDKs it stays 0, so no keys go to page script.
        if (Cocos2dxHelper.getSdkVersion() <= 17) {
            keyMode = Cocos2dxHelper.getIntegerForKey("webkeyFlag", 2);
        }
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new H5ChromeClient(this));
    }

    /**
     * Casting context to Activity for the owner means a non-Activity context throws
     * ClassCastException here.
     */
    public TVH5RecommendDialog(Context context, int themeResId) {
        super(context, themeResId);
        appResponseHandler = new H5PageUrlHandler(this);
        requestHandler = new H5RecommendRequest(this);
        setOwnerActivity((Activity) context);
    }

    private void preloadUrl(String str) {
        // The availability check runs on a new thread so the network work stays off the UI thread.
        new Thread(new UrlAvailabilityChecker(this, str)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes from params, so the dialog must have been built with
        // DialogParams.
        setContentView(params.createContentView());
    }

    /**
     * Order matters here. The availability check runs on the bare url, before extraParam and
     * charge parameters are added. Cookies are then set against the final url, so they apply to
     * the page that is actually loaded.
     */
    private void syncCookies() {
        preloadUrl(url);
        // The contains check stops repeated shows from appending extraParam twice. Example: url
        // "a?x=1" with extraParam "&k=v" becomes "a?x=1&k=v" once and stays so.
        if (extraParam != null && !url.contains(extraParam)) {
            url += extraParam;
        }

        url = H5DataLogic.getChargeParamedUrl(url);
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = getCommonCookies();
        // Each "name=value" piece of the joined string is set as its own cookie, giving four
        // cookies for the four parts built by getCommonCookies.
        for (String pair : cookie.split(";")) {
            cookieManager.setCookie(url, pair);
        }
        CookieSyncManager.getInstance().sync();
    }

    public void loadWebView() {
        // With a null url nothing happens, not even the timeout.
        if (url != null) {
            syncCookies();
            if (timeoutEnabled) {
                // Message 4 fires after timeoutMillis unless dismiss() removes it first.
                handler.sendEmptyMessageDelayed(4, timeoutMillis);
            }
            webView.loadUrl(url);
            TVCommonLog.i("TVH5Dialog", "TVH5Dialog loadWebView, mUrl: " + url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                if (keyEventListener != null) {
                    result = keyEventListener.onKey(this, keyCode, event);
                }
            }
                break;
            case KeyEvent.KEYCODE_MENU: {
                if (!isShowing()) {
                    result = false;
                }
            }
        }

        if (result) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setLoadListener(RetryCallback callback) {
        loadListener = callback;
    }

    public void setKeyEventListener(KeyEventCallback callback) {
        keyEventListener = callback;
    }

    public void setCloseListener(H5DialogCallback callback) {
        closeListener = callback;
    }

    public void setDismissListener(H5LoadCallback callback) {
        dismissListener = callback;
    }

    public void setExtraParam(String str) {
        extraParam = str;
    }

    /**
     * Builds a custom toast view: a black TextView with white text, padding and text size taken
     * from dimension resources. The toast is centred horizontally at the given vertical gravity,
     * 150 px from that edge, and the last one shown is kept in toast.
     */
    protected void showToast(String msg, int toastLength, int gravity) {
        if (!TextUtils.isEmpty(msg)) {
            Toast mToast = Toast.makeText(context.getApplicationContext(), msg, toastLength);
            int paddingsize = context.getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(context, "video_title_toast_margin"));
            int textsize = context.getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(context, "video_title_toast_textsize"));
            TextView toastView = new TextView(context.getApplicationContext());
            toastView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
            toastView.setPadding(paddingsize, paddingsize, paddingsize, paddingsize);
            toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            toastView.setTextColor(context.getResources().getColor(android.R.color.white));
            toastView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            toastView.setText(msg);
            mToast.setView(toastView);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0, 150);
            mToast.show();
            toast = mToast;
        }
    }

    /**
     * Acts only while showing. When z is true, dismissListener.onLoadStart() runs before the
     * dialog is dismissed.
     */
    public void dismissDialog(boolean z) {
        if (isShowing()) {
            if (z && dismissListener != null) {
                dismissListener.onLoadStart();
            }
            dismiss();
        }
    }

    protected void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After the window closes, the page is replaced with about:blank so it no longer runs.
        // Pending messages 2 and 4 are then removed so neither reaches a closed dialog.
        webView.loadUrl("about:blank");
        dismissed = false;
        timeoutMillis = 3000L;
        handler.removeMessages(2);
        handler.removeMessages(4);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean returnValue = false;
        // dispatch the event to the HTML5 UI
        if (keyMode != 0) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();
            TVCommonLog.e("TVH5Dialog", "WebView, dispatchKeyEvent: keyCode=" + keyCode + ", action=" + action);
            int key = -1;
            // map to JavaScript key codes
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    key = 38;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    key = 40;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    key = 37;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    key = 39;
                    break;
                // In modes other than 2, key stays -1, so CENTER is not sent to the page.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (keyMode == 2) {
                        key = 13;
                    }
            }

            // Example: DPAD_LEFT pressed in mode 1 loads "javascript:tvOnKeyDown(37)" and returns
            // true. A key with another action, such as ACTION_MULTIPLE, is not sent but is still
            // consumed.
            if (webView != null && key != -1) {
                if (action == KeyEvent.ACTION_UP) {
                    webView.loadUrl("javascript:tvOnKeyUp(" + key + ")");
                } else if (action == KeyEvent.ACTION_DOWN) {
                    webView.loadUrl("javascript:tvOnKeyDown(" + key + ")");
                }
                if (keyMode == 1 || keyMode == 2) {
                    returnValue = true;
                }
            }
        }

        if (!returnValue && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnValue = onKeyDown(event.getKeyCode(), event);
        }

        if (returnValue)
            return true;
        else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        super.show();
        // Message 2 is posted as soon as the window appears and is removed again by dismiss().
        handler.sendEmptyMessage(2);
        // With an empty url, the page address is requested from the app engine and the result goes
        // to appResponseHandler; otherwise loading starts at once.
        if (TextUtils.isEmpty(url)) {
            // no url yet, request it first
            GlobalManager.getInstance().getAppEngine().get(requestHandler, appResponseHandler);
        } else {
            loadWebView();
        }
    }

    /**
     * Joins openid, access_token, the OAuth consumer key and the Wi-Fi BSSID into one
     * ';'-separated string, which syncCookies splits back into single cookies.
     */
    private String getCommonCookies() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("openid=").append(AccountProxy.getOpenID());
        stringBuilder.append(";access_token=").append(AccountProxy.getAccessToken());
        stringBuilder.append(";oauth_consumer_key=").append("YOUR_OAUTH_CONSUMER_KEY");
        stringBuilder.append(";wifi_bssid=").append(NetworkUtils.getWifiBSSID(context));
        TVCommonLog.i("TVH5Dialog", "TVH5Dialog getCommonCookies");
        return stringBuilder.toString();
    }
}
