/*
 * Error panel that inflates a player error layout and shows either its android:text attribute or a
 * no-network message. It forwards retry and feedback clicks to an OnLoadingErrorListener. The
 * constructor reads attributes first, then inflates and binds the views. The network check runs
 * once there, so the text does not follow later connectivity changes.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

public class LoadingErrorView extends RelativeLayout{
    private static final String TAG = LoadingErrorView.class.getSimpleName();
    private Button mRetryBtn,mFeedbackBtn;
    private TextView mErrorTextView;
    /**
     * Default when the attribute is absent; initData shows it only when a network is available.
     */
    private CharSequence mErrorText = "";
    /**
     * Read at click time, so a listener set after construction still receives clicks; while it is
     * null, clicks do nothing.
     */
    OnLoadingErrorListener mLoadingErrorListener;

    public LoadingErrorView(Context context) {
        this(context, null);
    }

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initViews, because initData reads mErrorText.
        initAttributes(context, attrs);
        initViews(context);
    }

    private <T> T getView(View container, int resId) {
        return (T) container.findViewById(resId);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The styleable array and its index are looked up by name through ResHelper.
        int[] styleId = ResHelper.getStyleableIntArrayByName(context, "LoadingErrorView");
        TypedArray ta = context.obtainStyledAttributes(attrs, styleId);
        int resText = ResHelper.getSytleableResIDByName(context, "LoadingErrorView_android_text");
        // peekValue returns null when the attribute is not set, which keeps the empty default.
        if(null != ta.peekValue(resText)) {
            mErrorText = ta.getText(resText);
        }
        ta.recycle();
    }

    private void initData(Context context) {
        if (MatchCollectionHelper.isNetworkAvailable(context)) {
            mErrorTextView.setText(mErrorText);
        } else {
            mErrorTextView.setText(
                    context.getString(ResHelper.getStringResIDByName(context, "video_player_error_network")));
        }
        mFeedbackBtn.setVisibility(View.VISIBLE);
        mFeedbackBtn.setText(context.getString(ResHelper.getStringResIDByName(context, "player_error_page_feedback_text")));

        mFeedbackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLoadingErrorListener) {
                    mLoadingErrorListener.onFeedback();
                }
            }
        });
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLoadingErrorListener) {
                    mLoadingErrorListener.onRetry();
                }

            }
        });


    }

    private void initViews(Context context){
        // Clears any existing children without requesting a layout pass before the inflated
        // content is added.
        removeAllViewsInLayout();

        // Inflated with no parent, so it becomes a child only through the addView call below.
        View container = LayoutInflater.from(context).inflate(
                ResHelper.getLayoutResIDByName(context, "layout_player_error"), null);

        addView(container);

        container.setVisibility(VISIBLE);

        mRetryBtn = (Button) getView(container,
                ResHelper.getIdResIDByName(context, "loading_error_retry_button"));

        // The feedback button is the view found under the loading_error_cancel_button id.
        mFeedbackBtn = (Button) getView(container,
                ResHelper.getIdResIDByName(context, "loading_error_cancel_button"));

        mErrorTextView = (TextView) getView(container,
                ResHelper.getIdResIDByName(context,"loading_error_extra_text"));

        initData(context);
    }

    public void setOnLoadingErrorListener(OnLoadingErrorListener listener){
        mLoadingErrorListener = listener;
    }


}
