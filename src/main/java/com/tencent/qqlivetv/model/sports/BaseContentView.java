/*
 * Base for views that build their content once, at construction: subclasses supply the root view
 * and bind its children, then refresh them from a MatchDetail via updateContentView.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivetv.model.sports.bean.MatchDetail;

public abstract class BaseContentView extends RelativeLayout{
    protected Context mContext;

    /**
     * getContentView and initViews run inside this constructor, before any subclass field
     * initializers, so they must not rely on subclass fields.
     */
    protected BaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        removeAllViewsInLayout();

        View inflateView = getContentView();
        addView(inflateView);
        initViews(inflateView);
    }

    protected <T> T getView(View container, int resId) {
        return (T) container.findViewById(resId);
    }

    protected abstract void initViews(View view);
    protected abstract void updateContentView(MatchDetail matchDetail);
    protected abstract View getContentView();

}
