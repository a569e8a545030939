/*
 * Collects what a TVH5RecommendDialog needs and builds it. The constructor fixes the context and
 * page address and sets the theme to the app's "Dialog" style. The chained setters change the
 * style, title and position, and build() creates the content before passing itself to the dialog.
 * The fields are package-visible, and createContentView() returns null until build() has run.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lanvenex.utils.ui.ResHelper;

/**
 * Builds a TVH5RecommendDialog: the page address, the dialog's style, title and place, and the
 * content (a WebView under a progress bar) that the dialog binds.
 */
public class DialogParams {
    final Context context;
    final String url;
    int themeResId;
    String title;
    int position;
    /** The page's load timeout in ms; 0 sets none. */
    long timeoutMillis;
    WebView webView;
    View contentView;

    public DialogParams(Context context, String url) {
        this.context = context;
        this.url = url;
        this.themeResId = ResHelper.getStyleResIDByName(context, "Dialog");
    }

    public DialogParams setStyle(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }

    public DialogParams setThemeResId(int themeResId) {
        return setStyle(themeResId);
    }

    public DialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogParams setPosition(int position) {
        this.position = position;
        return this;
    }

    public TVH5RecommendDialog build() {
        // Each call makes a new WebView and frame, so a second build() replaces the views held in
        // these fields.
        webView = new WebView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(context);
        // The progress bar gets the resource id named base_preparing_progress_bar, so it can be
        // found by that id inside the frame.
        progressBar.setId(ResHelper.getIdResIDByName(context, "base_preparing_progress_bar"));
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView = frame;
        return new TVH5RecommendDialog(context, this);
    }

    View createContentView() {
        return contentView;
    }
}
