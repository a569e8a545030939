/*
 * Poster cell for recommendation lists: a LinearLayout inflating a layout with a main image, four
 * corner tag images, a title and a rank label. Images load through the app-wide Volley ImageLoader
 * fetched in initView, which every constructor calls, so setters work right after construction.
 * The cell handles keys itself: ENTER or CENTER key-downs fire the ShowCallback, and left or right
 * moves can be blocked per cell. Focus landing inside selects the title, and any focus search
 * deselects it.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;

import java.util.ArrayList;

public class TVImageViewWithTags extends LinearLayout {

    private TVImageView mImgView;
    /**
     * When false, the matching D-pad key is consumed so focus cannot leave the cell that way; set
     * through setNextLeftRightFocusable.
     */
    private boolean isNextFocusdLeft = true;
    private boolean isNextFocusdRight = true;
    private Context mContext;
    private ImageLoader mImageLoader;
    private TVImageView leftTopImgTag;
    private TVImageView leftBottomImgTag;
    private TVImageView rightTopImgTag;
    private TVImageView rightBottomImgTag;
    private TextView topNum;
    private TextView title;
    private boolean isMiniTag = false;

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Shows the rank label and gives the characters from index 4 to the end an absolute pixel size
     * read from a dimension resource id; the first four keep the TextView's size. The string needs
     * at least four characters, because setSpan rejects a start past the end. Example: "TOP 10"
     * keeps "TOP " as is and draws "10" at the resource size.
     */
    public void setTopNum(String topNumString) {
        topNum.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder(topNumString);

        AbsoluteSizeSpan pixelSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(2131165938));
        builder.setSpan(pixelSizeSpan, 4, topNumString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        topNum.setText(builder);

    }

    private ShowCallback mOnImageClickListener;
    private Drawable mErrDrawable = null;

    public void setOnImageClickListener(ShowCallback listener) {
        mOnImageClickListener = listener;
    }

    /**
     * One drawable serves as both placeholder and error image. It is applied to the main image at
     * once if that view exists.
     */
    public void setDefaultAndErrorImageDrawable(Drawable drawable) {
        mErrDrawable = drawable;
        if (mImgView != null) {
            mImgView.setErrorImageDrawable(mErrDrawable);
            mImgView.setDefaultImageDrawable(mErrDrawable);
        }
    }

    public TVImageViewWithTags(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public TVImageViewWithTags(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(mContext);
    }

    public TVImageViewWithTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public void setImageURL(String url) {
        mImgView.setImageUrl(url, mImageLoader);
    }

    /**
     * Entries 0 to 3 map in order to left-top, right-top, left-bottom and right-bottom. Each tag
     * loads the image URL from getparam(), and its width and height replace the view's layout
     * size. Entries past the fourth are ignored, and an empty list changes nothing; tags not
     * covered keep their previous image. The cast requires each tag view's parent to be a
     * FrameLayout.
     */
    public void setTagsURL(ArrayList<RecommendationTag> itemTitles) {
        if (itemTitles.size() > 0) {
            for (int i = 0; i < itemTitles.size(); i++) {
                RecommendationTag recommendationTag = itemTitles.get(i);
                switch (i) {
                    case 0:
                        leftTopImgTag.setImageUrl(itemTitles.get(i).getparam(), mImageLoader);
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) leftTopImgTag.getLayoutParams();
                        params1.height = recommendationTag.getHeight();
                        params1.width = recommendationTag.getWidth();
                        leftTopImgTag.setLayoutParams(params1);
                        break;
                    case 1:
                        rightTopImgTag.setImageUrl(itemTitles.get(i).getparam(), mImageLoader);
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) rightTopImgTag.getLayoutParams();
                        params2.height = recommendationTag.getHeight();
                        params2.width = recommendationTag.getWidth();
                        rightTopImgTag.setLayoutParams(params2);
                        break;
                    case 2:
                        leftBottomImgTag.setImageUrl(itemTitles.get(i).getparam(), mImageLoader);
                        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) leftBottomImgTag.getLayoutParams();
                        params3.height = recommendationTag.getHeight();
                        params3.width = recommendationTag.getWidth();
                        leftBottomImgTag.setLayoutParams(params3);
                        break;
                    case 3:
                        rightBottomImgTag.setImageUrl(itemTitles.get(i).getparam(), mImageLoader);
                        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) rightBottomImgTag.getLayoutParams();
                        params4.height = recommendationTag.getHeight();
                        params4.width = recommendationTag.getWidth();
                        rightBottomImgTag.setLayoutParams(params4);
                        break;
                    default:
                }
            }
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return onKeyDown(event.getKeyCode(), event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The action check is needed because dispatchKeyEvent sends key-ups here too; without it
        // one click would fire the callback twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode
                == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (mOnImageClickListener != null) {
                mOnImageClickListener.onShow();
            }
        }
        // A blocked direction returns true for both down and up events, so the whole move is
        // swallowed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !isNextFocusdLeft) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !isNextFocusdRight) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Clears the title's selected state whenever a next view is searched for.
        // requestChildFocus sets it again when focus lands inside this cell.
        title.setSelected(false);
        return super.focusSearch(focused, direction);
    }

    private void initView(Context context) {
        // Inflates into this view and caches the child views, with ids resolved by name at
        // runtime; an id not found leaves its field null.
        View.inflate(context, ResHelper.getLayoutResIDByName(context, "tv_imageview_with_tags"), this);
        mImageLoader = GlobalManager.getInstance().getImageLoader();
        mImgView = (TVImageView) findViewById(ResHelper.getIdResIDByName(mContext, "pic"));
        leftTopImgTag = (TVImageView) findViewById(ResHelper.getIdResIDByName(mContext, "pic_left_top"));
        rightTopImgTag = (TVImageView) findViewById(ResHelper.getIdResIDByName(mContext, "pic_right_top"));
        leftBottomImgTag = (TVImageView) findViewById(ResHelper.getIdResIDByName(mContext, "pic_left_bottom"));
        rightBottomImgTag = (TVImageView) findViewById(ResHelper.getIdResIDByName(mContext, "pic_right_bottom"));
        title = (TextView) findViewById(ResHelper.getIdResIDByName(mContext, "title"));
        topNum = (TextView) findViewById(ResHelper.getIdResIDByName(mContext, "top_num"));

    }

    public void setNextLeftRightFocusable(boolean left, boolean right) {
        isNextFocusdLeft = left;
        isNextFocusdRight = right;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Selects the title before the normal focus bookkeeping, so the cell holding focus has a
        // selected title.
        title.setSelected(true);
        super.requestChildFocus(child, focused);
    }

}
