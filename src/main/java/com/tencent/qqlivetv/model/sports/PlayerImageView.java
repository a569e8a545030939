/*
 * Draws the placeholder shown in place of a match player: status text, an access notice, or a
 * scaled icon, depending on the match state. update stores a MatchDetail and MatchCollection,
 * shows or hides the OTT tag views and invalidates. onDraw then calls drawTips, which picks
 * drawMatchStatusTips, drawVIPTips or drawNoRightTips from the match status, pay flag, login state
 * and collection type. The last two draw the icon with drawPlayerIcon before their horizontally
 * centered text. All drawing shares mPaint, and setOttTag collects the tag views once for
 * showOttTags and hideOttTags.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.recommendationview.ImageTag;
import com.tencent.qqlivetv.model.recommendationview.RecommendationHelper;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;

import java.util.ArrayList;
import java.util.List;

public class PlayerImageView extends FrameLayout {

    public static final int MODE_MINI_PLAYER = 0;

    public static final int MODE_FULL_SCREEN_PLAYER = 1;

    /**
     * Shared by every draw method; each one resets the alpha, and most reset size and color,
     * before drawing.
     */
    protected Paint mPaint = null;

    /**
     * Both stay null until update receives two non-null arguments, and drawTips draws nothing
     * until then.
     */
    protected MatchDetail mMatchDetail = null;

    protected MatchCollection mMatchCollection = null;

    /**
     * Filled only by setOttTag. Until then it is empty, so showOttTags and hideOttTags do nothing.
     */
    private List<TVImageView> mTvIvOttTags = null;

    /**
     * Chains through to the three-argument constructor.
     */
    public PlayerImageView(Context context) {
        this(context, null);
    }

    public PlayerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mTvIvOttTags = new ArrayList<>();
        setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "img_miniplayer_default"));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    protected void drawMatchStatusTips(Canvas canvas) {
        String text = null;
        if (mMatchDetail.getMatchStatus() == 0) { // 赛事未开始
            text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_no_living"));
        } else if (mMatchDetail.getMatchStatus() == 2) { // 赛事已结束
            text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_living_end"));
        } else {
            text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_text_living"));
        }
        canvas.save();
        // 0.80 * 255 truncates to an alpha of 204.
        mPaint.setAlpha((int) (0.80f * 255f));
        mPaint.setTextSize(getResources().getDimensionPixelSize(
                ResHelper.getDimenResIDByName(getContext(), "tv_match_mini_player_tips")));
        mPaint.setColor(getResources().getColor(
                ResHelper.getColorResIDByName(getContext(), "tv_teamLogoView_textColor")));
        canvas.drawText(text, ((float) canvas.getWidth() - mPaint.measureText(text)) / 2f, canvas.getHeight() / 2f,
                mPaint);
        if (mMatchDetail.getMatchStatus() == 1) {
            // 两行文字
            text = getResources().getString(
                    ResHelper.getStringResIDByName(getContext(), "mini_player_text_living_second"));
            canvas.drawText(text, ((float) canvas.getWidth() - mPaint.measureText(text)) / 2f,
                    canvas.getHeight() / 2f + 50, mPaint);
        }
        canvas.restore();
    }

    /**
     * Draws the icon, then one line of text whose baseline sits at the marginTop dimension.
     */
    protected void drawNoRightTips(Canvas canvas) {

        // 画logo
        drawPlayerIcon(canvas);
        // 在logo下面放player内容
        String text = null;
        int marginTop = getResources().getDimensionPixelSize(
                ResHelper.getDimenResIDByName(getContext(), "tv_match_player_text_marginTop"));
        text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_no_right_tips"));
        canvas.save();
        mPaint.setAlpha((int) (0.80f * 255f));
        mPaint.setTextSize(getResources().getDimensionPixelSize(
                ResHelper.getDimenResIDByName(getContext(), "tv_match_mini_player_tips")));
        mPaint.setColor(getResources().getColor(
                ResHelper.getColorResIDByName(getContext(), "tv_teamLogoView_textColor")));
        canvas.drawText(text, ((float) canvas.getWidth() - mPaint.measureText(text)) / 2f, marginTop, mPaint);
        canvas.restore();
    }

    /**
     * 绘制播放icon.
     */
    protected void drawPlayerIcon(Canvas canvas) {
        Bitmap tvDefaultBitmap = null;
        Options opts = new Options();
        int backgroundId = ResHelper.getDrawableResIDByName(getContext(), "match_collection_recommond_img");
        // This first pass reads only the resource's width and height, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), backgroundId, opts);
        float bitmapHeight = opts.outHeight;
        float bitmapWidth = opts.outWidth;
        float canvasHeight = canvas.getHeight();
        float canvasWidth = canvas.getWidth();
        // The image is decoded at full size unless both sides exceed the canvas. Otherwise the
        // sample size is a power of two no smaller than the smaller scale ratio. For a 1920x1080
        // image on a 640x400 canvas, the ratios are 3 and 2.7; log2(2.7) truncates to 1, so
        // imageScale is 2. Since 2 < 2.7, the sample size becomes 4 and the image decodes at
        // 480x270.
        if (!(canvasWidth < bitmapWidth && canvasHeight < bitmapHeight)) {
            tvDefaultBitmap = BitmapFactory.decodeResource(getResources(), backgroundId);
        } else {
            // 按2的幂次降采样解码
            Options ops = new Options();
            float scaleXY = Math.min(bitmapWidth / canvasWidth, bitmapHeight / canvasHeight);
            int imageScale = (int) Math.pow(2, (int) (Math.log(scaleXY) / Math.log(2)));
            if (imageScale < scaleXY) {
                ops.inSampleSize = imageScale * 2;
            } else {
                ops.inSampleSize = imageScale;
            }
            tvDefaultBitmap = BitmapFactory.decodeResource(getResources(), backgroundId, ops);

        }
        bitmapHeight = tvDefaultBitmap.getHeight();
        bitmapWidth = tvDefaultBitmap.getWidth();
        float picX = 0;
        float picY = 0;
        // Scales the bitmap to cover the whole canvas and centers it on the axis that overflows.
        // Continuing the example, 400/270 ≈ 1.48 is not below 640/480 ≈ 1.33. The image is scaled
        // to 711x400 and drawn at picX ≈ -35, cropping both sides.
        if ((canvasHeight / bitmapHeight) < (canvasWidth / bitmapWidth)) { // 该切宽度
            tvDefaultBitmap = Bitmap
                    .createScaledBitmap(tvDefaultBitmap, (int) canvasWidth,
                            (int) ((canvasWidth / bitmapWidth) * bitmapHeight), false);
            picY = (canvasHeight - tvDefaultBitmap.getHeight()) / 2;
        } else {
            tvDefaultBitmap = Bitmap
                    .createScaledBitmap(tvDefaultBitmap, (int) ((canvasHeight / bitmapHeight) * bitmapWidth),
                            (int) (canvasHeight), false);
            picX = (canvasWidth - tvDefaultBitmap.getWidth()) / 2;
        }
        canvas.save();
        // An alpha of 180 draws the icon partly transparent over the background.
        mPaint.setAlpha(180);
        canvas.drawBitmap(tvDefaultBitmap, picX, picY, mPaint);
        canvas.restore();
    }

    /**
     * Returns early until update has supplied both objects. A paid match that has not started
     * shows the VIP notice when the login has expired or the match cannot be played. A live match
     * shows status text only for collections recognized by MatchCollectionHelper, and the no-right
     * notice otherwise. Any other status shows status text.
     */
    protected void drawTips(Canvas canvas) {
        if (mMatchDetail == null || mMatchCollection == null) {
            return;
        }
        if (mMatchDetail.getMatchStatus() == 0) { // 赛事未开始
            if ("1".equals(mMatchDetail.getIsPay())) { // vip
                if (!AccountProxy.isLoginNotExpired() || !mMatchDetail.getCanPlay()) { // 未登录或vip过期不可播放
                    drawVIPTips(canvas);
                } else {
                    drawMatchStatusTips(canvas);
                }
            } else {
                drawMatchStatusTips(canvas);
            }
        } else if (mMatchDetail.getMatchStatus() == 1) {
            if (MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) { // 合集
                drawMatchStatusTips(canvas);
            } else {
                drawNoRightTips(canvas);
            }

        } else { // 赛事结束
            drawMatchStatusTips(canvas);
        }
    }

    /**
     * Draws the icon, then up to two lines. A no-VIP line goes at marginTop when the match cannot
     * be played, and a login hint goes 50 pixels lower, at alpha 128, when no account is logged
     * in.
     */
    protected void drawVIPTips(Canvas canvas) {
        // 画logo
        String text = null;
        drawPlayerIcon(canvas);
        // 在logo下面放player内容
        int marginTop = getResources().getDimensionPixelSize(
                ResHelper.getDimenResIDByName(getContext(), "tv_match_player_text_marginTop"));
        if (!mMatchDetail.getCanPlay()) {
            text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_no_vip_tips"));
            canvas.save();
            mPaint.setAlpha((int) (0.80f * 255f));
            mPaint.setTextSize(getResources().getDimensionPixelSize(
                    ResHelper.getDimenResIDByName(getContext(), "tv_match_mini_player_tips")));
            mPaint.setColor(getResources().getColor(
                    ResHelper.getColorResIDByName(getContext(), "tv_teamLogoView_textColor")));
            canvas.drawText(text, ((float) canvas.getWidth() - mPaint.measureText(text)) / 2f, marginTop, mPaint);
            canvas.restore();
        }
        if (!AccountProxy.isLogin()) {

            text = getResources().getString(ResHelper.getStringResIDByName(getContext(), "mini_player_logintips"));
            canvas.save();
            mPaint.setAlpha(128);
            mPaint.setTextSize(getResources().getDimensionPixelSize(
                    ResHelper.getDimenResIDByName(getContext(), "tv_match_mini_player_no_login")));
            canvas.drawText(text, ((float) canvas.getWidth() - mPaint.measureText(text)) / 2f, marginTop + 50, mPaint);
            canvas.restore();
        }
    }

    public final void hideOttTags() {
        for (TVImageView ivOttTag : mTvIvOttTags) {
            ivOttTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTips(canvas);
    }

    /**
     * 设置Ott Tag
     * 
     * @param imageTags Ott Tags
     */
    @MainThread
    public final void setOttTag(List<ImageTag> imageTags, float displayRatio) {
        // Runs only once: null input or an already filled list returns at once, so later calls
        // cannot add or rescale tags again.
        if (imageTags == null || mTvIvOttTags.size() > 0) {
            return;
        }

        RecommendationHelper.bindItems(PlayerImageView.this, imageTags);

        // Every TVImageView child present after binding is scaled by displayRatio and recorded;
        // for example, a 100x40 tag with ratio 1.5 becomes 150x60.
        int size = this.getChildCount();
        for (int index = 0; index < size; index++) {
            View view = this.getChildAt(index);
            if (view instanceof TVImageView) {
                TVImageView tvImageView = (TVImageView) view;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvImageView.getLayoutParams();
                layoutParams.height = (int) (layoutParams.height * displayRatio);
                layoutParams.width = (int) (layoutParams.width * displayRatio);
                tvImageView.setLayoutParams(layoutParams);
                tvImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mTvIvOttTags.add(tvImageView);
            }
        }

    }

    @MainThread
    public final void showOttTags() {
        for (TVImageView ivOttTag : mTvIvOttTags) {
            ivOttTag.setVisibility(View.VISIBLE);
        }
    }

    @MainThread
    public void update(MatchDetail matchDetail, MatchCollection matchCollection) {
        // Null arguments are ignored, and the previous state is kept.
        if (matchDetail == null || matchCollection == null) {
            return;
        }
        mMatchDetail = matchDetail;
        mMatchCollection = matchCollection;

        // Tags are visible only for a paid match that has not started. invalidate then triggers
        // onDraw, so the tips follow the new state.
        if (mMatchDetail.getMatchStatus() == 0
                && "1".equals(mMatchDetail.getIsPay())) { // 赛事未开始&&是vip
            showOttTags();
        } else {
            hideOttTags();
        }
        invalidate();
    }

    /**
     * The only constructor that calls init, so the default background, paint and tag list exist
     * before any drawing.
     */
    public PlayerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
}
