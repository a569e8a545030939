/*
 * Shows one H5 page in a full-screen WebView with network tips laid over it, and connects the page
 * to the app. onCreate builds the views, registers two JS objects, binds both H5 services and
 * loads the page. loadPage sets the cookie pairs, shows the progress bar and notes the start time;
 * PageClient hides the bar when the load ends and reports the elapsed time or the error to
 * H5Service. The service fields stay null until their Connection is called, so every call on them
 * checks for null, and a static weak reference tracks the instance on screen.
 */
package com.tencent.qqlivetv.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.aidl.IH5Service;
import com.tencent.qqlivetv.aidl.IH5TVAPIService;

import java.lang.ref.WeakReference;

/**
 * The H5 page screen that H5Helper opens (a page, a pay page, the login page): a WebView that loads
 * the page of the extra "actionurl" with the account's cookie (extra "cookie"). The page's JS calls
 * go to the app's H5 services, which it binds while it is open: the "OpenTV" object to H5Service,
 * the "TVAPI" object to H5TVAPIService.
 */
public class H5BrowserActivity extends Activity {
    private static final String TAG = "H5BrowserActivity";
    private static final String H5_SERVICE = "com.lanvenex.video.h5.H5Service";
    private static final String TVAPI_SERVICE = "com.lanvenex.video.h5.H5TVAPIService";
    /**
     * Weak, so this field does not keep a finished activity alive; each new instance replaces the
     * previous one.
     */
    private static WeakReference<H5BrowserActivity> sCurrent = new WeakReference<H5BrowserActivity>(null);

    /**
     * Set and cleared by Connection; null before binding completes or after the service goes away.
     */
    IH5Service mH5Service;
    IH5TVAPIService mTVAPIService;
    private WebView mWebView;
    private View mProgressBar;
    private View mErrorTips;
    private String mUrl;
    /**
     * elapsedRealtime at the start of the latest load; PageClient subtracts it to get the load
     * time.
     */
    private long mLoadStart;

    private final ServiceConnection mH5Connection = new Connection(false);
    private final ServiceConnection mTVAPIConnection = new Connection(true);

    /** The H5 browser on screen, or null. */
    static H5BrowserActivity current() {
        H5BrowserActivity activity = sCurrent.get();
        // A finishing activity counts as gone even before onDestroy clears the reference.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = new WeakReference<H5BrowserActivity>(this);
        mUrl = getIntent().getStringExtra("actionurl");
        TVCommonLog.i(TAG, "onCreate, page: " + (mUrl == null ? null : Uri.parse(mUrl).getPath()));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getResources().getColor(ResHelper.getColorResIDByName(this, "webview_bg")));
        mWebView = new WebView(this);
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View tips = getLayoutInflater().inflate(ResHelper.getLayoutResIDByName(this, "layout_network_tips"), root, false);
        root.addView(tips);
        mProgressBar = tips.findViewById(ResHelper.getIdResIDByName(this, "base_preparing_progress_bar"));
        mErrorTips = tips.findViewById(ResHelper.getIdResIDByName(this, "base_networkerrotips"));
        // The refresh button reruns the whole load, cookie included.
        tips.findViewById(ResHelper.getIdResIDByName(this, "base_btn_refresh")).setOnClickListener(v -> loadPage());
        setContentView(root);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Removes any interface registered under that name before the two of its own are added.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.addJavascriptInterface(new H5BrowserJsInterface(this), "OpenTV");
        mWebView.addJavascriptInterface(new H5BrowserTVAPIJsInterface(this), "TVAPI");
        mWebView.setWebViewClient(new PageClient());
        // Both services are named by class in this app's package, and BIND_AUTO_CREATE creates
        // them if needed. Binding is asynchronous, so the page may finish loading before either
        // service is connected.
        bindService(new Intent().setClassName(this, H5_SERVICE), mH5Connection, BIND_AUTO_CREATE);
        bindService(new Intent().setClassName(this, TVAPI_SERVICE), mTVAPIConnection, BIND_AUTO_CREATE);
        loadPage();
    }

    /** Sets the account's cookie for the page and loads it. */
    void loadPage() {
        String cookie = getIntent().getStringExtra("cookie");
        if (!TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The extra holds "name=value" pairs separated by ';'; e.g. "a=1; b=2" sets "a=1" and
            // "b=2" for the page URL.
            for (String pair : cookie.split(";")) {
                cookieManager.setCookie(mUrl, pair.trim());
            }
            // Persists the cookies right away instead of waiting for the cookie store's own sync.
            cookieManager.flush();
        }
        mErrorTips.setVisibility(View.GONE);
        showProgress(true);
        // Taken just before loadUrl so the reported time covers the whole load.
        mLoadStart = SystemClock.elapsedRealtime();
        mWebView.loadUrl(mUrl);
    }

    void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when there is none left does the activity handle
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both connections were bound unconditionally in onCreate, so both are unbound here.
        unbindService(mH5Connection);
        unbindService(mTVAPIConnection);
        mWebView.destroy();
        // A newer instance may already own the reference; clearing it only when it is this one
        // keeps current() right for that instance.
        if (sCurrent.get() == this) {
            sCurrent.clear();
        }
        super.onDestroy();
    }

    /** The connection to one of the two H5 services. */
    private class Connection implements ServiceConnection {
        /**
         * Chooses which service field this connection fills: true for mTVAPIService, false for
         * mH5Service.
         */
        private final boolean mTVAPI;

        Connection(boolean tvapi) {
            mTVAPI = tvapi;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            TVCommonLog.i(TAG, "onServiceConnected, TV API: " + mTVAPI);
            if (mTVAPI) {
                mTVAPIService = IH5TVAPIService.Stub.asInterface(binder);
            } else {
                mH5Service = IH5Service.Stub.asInterface(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mTVAPI) {
                mTVAPIService = null;
            } else {
                mH5Service = null;
            }
        }
    }

    /** Reports each page load to H5Service; a failed load shows the network tips with a retry button. */
    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            showProgress(false);
            try {
                if (mH5Service != null) {
                    // The second argument is the load time in ms; e.g. a load started at 10000 and
                    // finished at 10850 reports 850. The third is always 0.
                    mH5Service.onPageLoadSuccess(url, (int) (SystemClock.elapsedRealtime() - mLoadStart), 0);
                }
            } catch (RemoteException e) {
                TVCommonLog.e(TAG, "onPageLoadSuccess failed: " + e.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            TVCommonLog.e(TAG, "onReceivedError " + errorCode + " " + description);
            showProgress(false);
            // The tips stay visible until the refresh button calls loadPage again.
            mErrorTips.setVisibility(View.VISIBLE);
            try {
                if (mH5Service != null) {
                    mH5Service.onPageLoadError(failingUrl, errorCode);
                }
            } catch (RemoteException e) {
                TVCommonLog.e(TAG, "onPageLoadError failed: " + e.getMessage());
            }
        }
    }
}
