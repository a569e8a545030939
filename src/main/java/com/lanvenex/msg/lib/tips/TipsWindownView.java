/*
 * Shows one push message at a time as a floating overlay window and animates it in and out.
 * showTipsView fills the images and text from a PushMsgItem, adds the view to the WindowManager,
 * and schedules an auto-hide. Everything else runs through mHandler messages: MSG_SHOW_ANIM starts
 * the entry animation, and MSG_TIPS_DISAPPEAR runs hideAnim, which ends in hideFloatView. The key
 * listener sends the same disappear message and may launch the message's jump URI. The fields
 * mTipsInfo, isAddView and isAnim are shared across these paths, and each step reports to
 * StatService.
 */
package com.lanvenex.msg.lib.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.report.CommonParams;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.ResourceMng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.stat.StatService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Wraps the inflated layout in itself, so this object is the view added to and removed from the
 * WindowManager.
 */
public class TipsWindownView extends FrameLayout {
    
    private static final String TAG = "TipsWindownView";
    
    /**
     * Built once in createWindownManager; getWindownManagerFocus and clearWindownManagerFocus
     * change its flags later and reapply it.
     */
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private FrameLayout mFloatLayout;
    private TextView mTitleView;
    private TextView mTipsView;
    View mTextLayout;
    
    ImageView mBgLeftImageView;
    ImageView mCoverImageView;
    
    Context mContext;
    Handler mHandler;
    
    /**
     * Message codes that mCallback dispatches; MSG_TIPS_DISAPPEAR carries the auto/manual flag in
     * obj and the key code in arg1.
     */
    private static final int MSG_GET_FOCUS = 65537;
    private static final int MSG_LOSE_FOCUS = 65538;
    private static final int MSG_TIPS_DISAPPEAR = 65539;
    private static final int MSG_SHOW_ANIM = 65540;
    
    private static final int ANIM_DURATION_LONG = 800;
    private static final int ANIM_DURATION_SHORT = 500;
    
    private ImageLoader mImageLoader;
    PushMsgItem mTipsInfo;
    /**
     * Records whether this view is attached to the WindowManager, so showTipsView can remove it
     * before adding it again. Adding an already attached view throws.
     */
    private boolean isAddView = false;
    /**
     * Starts true to match the initial FLAG_NOT_TOUCH_MODAL flags, so the first
     * getWindownManagerFocus call does nothing.
     */
    private boolean isFocus = true;
    
    /**
     * Upper bound on auto-hide delay, ten minutes in milliseconds (600000).
     */
    private static final int TIPS_SHOW_MAX_TIME = 10 * 60 * 1000;
    Drawable mErrDrawable;
    ImageView mBgRightImageView;
    
    private View mCoverLayout;
    
    /** 动画执行期间置为true，防止多次触发按键事件。 */
    boolean isAnim = false;
    
    /**
     * mHandler is bound to the looper of the constructing thread, so construction must happen on a
     * thread with a Looper. Every handler message runs there.
     */
    public TipsWindownView(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler(mCallback);
        
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        
        // The placeholder is built before the views, and the window parameters are built last;
        // showTipsView needs all three.
        initErrorImg();
        initViews();
        createWindownManager();
    }
    
    /**
     * A null item or a disallowed in-app show returns before any state changes or reports.
     * Otherwise the fields are filled, the window is re-added, the entry animation and auto-hide
     * are queued, and a show event is reported.
     */
    public void showTipsView(PushMsgItem tipsInfo) {
        if (tipsInfo == null) {
            return;
        }
        
        // mTipsInfo is replaced after the foreground check. A skipped tips does not become the one
        // used by later clicks and disappear reports.
        // 如果apk在前台，并且PushMsg的tipsinapp等于0，则不进行Tips展示.
        if (AppUtils.isAppOnForeground(mContext) && (tipsInfo.tipsinapp == 0)) {
            MsgLog.i(TAG, "app is forground,but tips is not allowed show in app! tipsInfo.tipsinapp=" + tipsInfo.tipsinapp);
            return;
        }
        this.mTipsInfo = tipsInfo;
        
        // Clears the image loader's disk cache before each show, so every URL below is fetched
        // again.
        mImageLoader.clearDiskCache(); // 每次展示前清理磁盘缓存
        
        // 拉取图片背景，未配置时使用本地背景.
        if (TextUtils.isEmpty(mTipsInfo.msgBgLeftUrl)) {
            // With no left background URL, the local drawable is used directly. With a URL, the
            // local drawable stays as the background while loading and after a failure, and the
            // loaded image is shown as the ImageView content.
            mBgLeftImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_cover_bg"));
        } else {
            mImageLoader.displayImage(mTipsInfo.msgBgLeftUrl, mBgLeftImageView, new ImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mBgLeftImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_cover_bg"));
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mBgLeftImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_cover_bg"));
                }
            });
        }
        if (TextUtils.isEmpty(mTipsInfo.msgBgRightUrl)) {
            mBgRightImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_text_bg"));
        } else {
            mImageLoader.displayImage(mTipsInfo.msgBgRightUrl, mBgRightImageView, new ImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mBgRightImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_text_bg"));
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mBgRightImageView.setBackgroundResource(ResourceMng.getDrawableResIDByName(mContext, "service_push_tips_text_bg"));
                }
            });
        }
        
        // 拉取图片
        if (TextUtils.isEmpty(mTipsInfo.msgPicUrl)) {
            // mErrDrawable may be null if the asset failed to load in initErrorImg; then the cover
            // is simply cleared.
            mCoverImageView.setImageDrawable(mErrDrawable);
        } else {
            mImageLoader.displayImage(mTipsInfo.msgPicUrl, mCoverImageView, new ImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mCoverImageView.setImageDrawable(mErrDrawable);
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mCoverImageView.setImageDrawable(mErrDrawable);
                }
            });
        }
        
        // 单条tips显示格式: 根据标题、内容和活动文案是否为空调整显示.
        if (TextUtils.isEmpty(mTipsInfo.liveTitle)) {
            // Without a live title, content moves up to the title line and clickText fills the
            // second line. For example, liveTitle "", content "New episode", clickText "Watch"
            // gives title "New episode" and info "Watch".
            mTitleView.setText(mTipsInfo.content);
            mTipsView.setText(mTipsInfo.clickText);
        } else {
            mTitleView.setText(mTipsInfo.liveTitle);
            if (TextUtils.isEmpty(mTipsInfo.content)) {
                mTipsView.setText(mTipsInfo.clickText);
            } else if (TextUtils.isEmpty(mTipsInfo.clickText)) {
                mTipsView.setText(mTipsInfo.content);
            } else {
                // Both present: with a title "Live", content "New episode" and clickText "Watch",
                // the info line reads "New episode  Watch" with two spaces.
                mTipsView.setText(mTipsInfo.content + "  " + mTipsInfo.clickText);
            }
        }
        
        // Asks for a new layout because the texts and images above may have changed the wrapped
        // size.
        mFloatLayout.requestLayout();
        try {
            if (isAddView) {
                mWindowManager.removeView(this);
            }
            mWindowManager.addView(this, wmParams);
            isAddView = true;
            mHandler.sendEmptyMessage(MSG_SHOW_ANIM);
            // showtime is in seconds. 30 gives 30000 ms, while 900 gives 900000 ms, which is then
            // cut to 600000 ms.
            int msTipsShowTime = mTipsInfo.showtime * 1000;
            // Removing the pending disappear first means only the newest tips' timer can fire, so
            // a re-show restarts the countdown.
            mHandler.removeMessages(MSG_TIPS_DISAPPEAR);
            Message msg = Message.obtain(mHandler, MSG_TIPS_DISAPPEAR);
            // obj true with arg1 -1 marks an automatic disappearance; hideAnim reads obj to choose
            // the auto report and has no key code to log.
            msg.obj = true;
            msg.arg1 = -1;
            mHandler.sendMessageDelayed(msg, msTipsShowTime > TIPS_SHOW_MAX_TIME ? TIPS_SHOW_MAX_TIME : msTipsShowTime); // 设置自动消失时间, 如果有新的Tips推送过来，则以最新推送的为准.
            
            // The service singleton may not exist yet, so the showing flag is set only when it
            // does.
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().setShowingTips(true);
            }
            
            // 上报展示数据.
            reportTipsShow("tips_show");
        } catch (Exception e) {
            // Any failure in adding or scheduling is reported as a separate event, using the
            // mTipsInfo already set above.
            MsgLog.e(TAG, "showTipsException:" + e);
            reportTipsShow("tips_show_exception");
        }
    }
    
    /**
     * Final step of hideAnim; also clears the service's showing flag so it matches the window
     * being gone.
     */
    public void hideFloatView() {
        if (mFloatLayout != null) {
            try {
                // Removal failures, such as the view not being attached, are only logged, and
                // isAddView then keeps its old value.
                mWindowManager.removeView(this);
                isAddView = false;
            } catch (Exception e) {
                MsgLog.e(TAG, "hideFloatView:" + e);
            }
            
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().setShowingTips(false);
            }
            
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000 * 5);
            
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000 * 5);
        }
    }
    
    /**
     * Positions the overlay at the bottom-left with a 100 px horizontal and 80 px vertical offset,
     * sized to its content. Without FLAG_NOT_FOCUSABLE it can take key focus, which the key
     * listener relies on.
     */
    private void createWindownManager() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = 1;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        wmParams.x = 100;
        wmParams.y = 80;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    
    /**
     * Builds the placeholder cover by drawing the asset image centered on a canvas of the
     * configured tips image size. For example, a 200 px wide canvas with a 100 px image puts it at
     * x = 50, and a larger image gets a negative offset and is cropped. If the asset cannot be
     * opened, mErrDrawable stays null.
     */
    private void initErrorImg() {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("default_image_icon.png");
            if (is != null) {
                BitmapDrawable bg = (BitmapDrawable) Drawable.createFromStream(is, "");
                int width = mContext.getResources().getDimensionPixelSize(ResourceMng.getDimenResIDByName(mContext, "msg_tips_image_width"));
                int height = mContext.getResources().getDimensionPixelSize(ResourceMng.getDimenResIDByName(mContext, "msg_tips_image_height"));
                // RGB_565 has no alpha, so the area around the centered image is opaque black
                // rather than transparent.
                Bitmap defaultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(defaultBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap temp = bg.getBitmap();
                // 默认图片居中绘制
                canvas.drawBitmap(temp, (width - temp.getWidth()) / 2, (height - temp.getHeight()) / 2, paint);
                mErrDrawable = new BitmapDrawable(defaultBitmap);
                // The pixels are already copied into defaultBitmap, so the decoded source bitmap
                // is freed.
                recycleBitmap(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Inflates the layout through ResourceMng name lookups, caches the child views used by
     * showTipsView and the animations, installs key handling, and makes the inflated layout this
     * view's only child.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mFloatLayout = (FrameLayout) inflater.inflate(ResourceMng.getLayoutResIDByName(mContext, "msg_lib_tips_float_layout"), null);
        mBgLeftImageView = (ImageView) mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_tips_imageView_bg"));
        mBgRightImageView = (ImageView) mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_tips_text_bg_rect"));
        mCoverImageView = (ImageView) mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_tips_imageView"));
        mCoverLayout = mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_layout_cover"));
        mTextLayout = mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_layout_text"));
        
        mTitleView = (TextView) mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_tips_title"));
        mTipsView = (TextView) mFloatLayout.findViewById(ResourceMng.getIdResIDByName(mContext, "id_tips_info"));
        // Always returns false, so key events keep propagating after being handled here.
        mFloatLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                MsgLog.i(TAG, "onKey==>" + keyCode);
                // Keys are ignored while either animation runs, so a press cannot queue a second
                // hide mid-animation.
                if (isAnim) {
                    MsgLog.i(TAG, "current view animation, don't dispatch key event!");
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 右键、上键、返回键是隐藏当前的弹框
                        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_BACK)) {
                            // Right, up and back hide the tips manually: obj false plus the key
                            // code goes into the disappear report.
                            mHandler.removeMessages(MSG_TIPS_DISAPPEAR);
                            Message msg = Message.obtain(mHandler, MSG_TIPS_DISAPPEAR);
                            msg.arg1 = keyCode;
                            msg.obj = false;
                            mHandler.sendMessage(msg);
                        } else if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) { // 中键是拉起其他进程的
                            // A missing item or empty jumpUri returns before the hide is sent, so
                            // the tips stays up on a center press.
                            if (mTipsInfo == null) {
                                return false;
                            }
                            // jumpUri如果为空，则不进行拉起
                            if (TextUtils.isEmpty(mTipsInfo.jumpUri)) {
                                MsgLog.e(TAG, "jump2OtherApp, msg_uri is empty! return");
                                return false;
                            }
                            
                            // Tracking parameters are appended with a leading "&", so jumpUri is
                            // expected to already carry a query string.
                            Uri uri = Uri.parse(mTipsInfo.jumpUri + "&stay_flag=2&pull_from=100101");
                            if (uri == null) { // MSG_URI不满足协议格式，则不进行拉起.
                                MsgLog.e(TAG, "msg_uri seems not good! return");
                                return false;
                            }
                            
                            // 点击完，隐藏自动消息Tips.
                            mHandler.removeMessages(MSG_TIPS_DISAPPEAR);
                            // The hide is queued before the launch and runs on the handler
                            // afterward, so the tips animates out whether or not startActivity
                            // succeeds.
                            Message msg = Message.obtain(mHandler, MSG_TIPS_DISAPPEAR);
                            msg.arg1 = keyCode;
                            msg.obj = false;
                            mHandler.sendMessage(msg);
                            MsgLog.d(TAG, "will jump to uri: " + mTipsInfo.jumpUri + ", mFromPkgName: " + mContext.getPackageName());
                            try {
                                Intent intent = new Intent();
                                intent.setData(uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("scpoe", mTipsInfo.scope); // 扩展数据
                                if (AppUtils.isAppOnForeground(mContext)) {
                                    intent.putExtra("from_package_name", mContext.getPackageName());
                                }
                                // 根据msg的filter类型决定跳转的包名
                                if (MsgFilterMng.getInstance().getMsgFilterType() != MsgFilterMng.MsgFilterType.ALL) {
                                    // Any filter other than ALL keeps the launch inside this app's
                                    // own package.
                                    intent.setPackage(mContext.getPackageName());
                                } else {
                                    // 已安装消息中心时，tenvideo2协议交给视频应用处理；否则只在本应用内跳转.
                                    if (AppUtils.getInstalledAppInfo(mContext, "com.lanvenex.message.center")) {
                                        // With the message-center package installed, only
                                        // tenvideo2 URIs are pinned to the video app, and only if
                                        // that app is installed. Any other URI gets no package, so
                                        // the system resolves the intent among all apps.
                                        if (mTipsInfo.jumpUri.startsWith("tenvideo2") && AppUtils.getInstalledAppInfo(mContext, "com.lanvenex.tvvideo")) {
                                            intent.setPackage("com.lanvenex.tvvideo");
                                        }
                                    } else {
                                        intent.setPackage(mContext.getPackageName());
                                    }
                                }
                                // Failures from startActivity or the report are caught below and
                                // only printed, so a missing target does not crash the key
                                // handler.
                                mContext.startActivity(intent);
                                // 上报数据
                                Properties prop = new Properties();
                                // The report uses the shared common properties from CommonParams,
                                // plus this click's fields.
                                prop = CommonParams.getCommonProps();
                                prop.setProperty("pr", mTipsInfo.scope);
                                prop.setProperty("page", "tips");
                                prop.setProperty("id", mTipsInfo.messageId);
                                prop.setProperty("type", mTipsInfo.msgType + "");
                                prop.setProperty("module", "tips");
                                prop.setProperty("action", "click");
                                prop.setProperty("jumpuri", mTipsInfo.jumpUri + "&stay_flag=1&pull_from=100101");
                                prop.setProperty("date", AppUtils.getFormatTime());
                                prop.setProperty("event_name", "tips_click");
                                StatService.trackCustomKVEvent(mContext, "pushservices_manual_uastream", prop); // mta数据抽取
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return false;
            }
            
        });
        
        // Clears any earlier children so the inflated layout is the single child.
        this.removeAllViews();
        this.addView(mFloatLayout);
    }
    
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    /**
     * Sends a show event for the current mTipsInfo under the auto stream. The event name tells a
     * normal show from a failed one.
     */
    private void reportTipsShow(String event_name) {
        // 上报AUTO消息的展示数据
        Properties prop = new Properties();
        prop = CommonParams.getCommonProps();
        prop.setProperty("pr", mTipsInfo.scope);
        prop.setProperty("page", "tips");
        prop.setProperty("id", mTipsInfo.messageId);
        prop.setProperty("type", mTipsInfo.msgType + "");
        prop.setProperty("module", "tips");
        prop.setProperty("action", "show");
        prop.setProperty("date", AppUtils.getFormatTime());
        prop.setProperty("event_name", event_name);
        StatService.trackCustomKVEvent(mContext, "pushservices_auto_uastream", prop); // mta数据抽取
    }
    
    /**
     * Restores touch-modal, focusable flags and applies them to the attached view. The isFocus
     * check skips redundant window updates.
     */
    final void getWindownManagerFocus() {
        if (!isFocus) {
            isFocus = true;
            if (mWindowManager != null) {
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mWindowManager.updateViewLayout(this, wmParams);
            }
        }
    }
    
    /**
     * Makes the window non-focusable so keys go to whatever is behind it. updateViewLayout
     * requires the view to be attached.
     */
    final void clearWindownManagerFocus() {
        if (isFocus) {
            isFocus = false;
            if (mWindowManager != null) {
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowManager.updateViewLayout(this, wmParams);
            }
        }
    }
    
    /**
     * Entry sequence: the cover slides up over 500 ms, then the text slides in from the left while
     * stretching horizontally over 800 ms. isAnim is cleared only when the text finishes, about
     * 1300 ms in total.
     */
    final void showAnim() {
        isAnim = true;
        // Measured with UNSPECIFIED specs so the natural sizes are known for the start offsets,
        // even before the window has laid out.
        this.mCoverLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        mTextLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        MsgLog.i(TAG, "mTextLayout.getMeasuredWidth()=" + mTextLayout.getMeasuredWidth());

        // Starts the cover one full measured height below its resting place; for example, 120 px
        // moves from translationY 120 to 0.
        ObjectAnimator coverYAnim = ObjectAnimator.ofFloat(mCoverLayout,
                "translationY", new float[] { mCoverLayout.getMeasuredHeight(), 0.0F });
        // Starts the text left by two thirds of its width; a 300 px text layout starts at -201 and
        // moves to 0.
        final ObjectAnimator textXAnim = ObjectAnimator.ofFloat(mTextLayout,
                "translationX", new float[] { -0.67F * mTextLayout.getMeasuredWidth(), 0.0F });
        final ObjectAnimator textScaleXAnim = ObjectAnimator.ofFloat(mTextLayout,
                "scaleX", new float[] { 0.0F, 1.0F });
        // Hidden until the cover finishes, so the text does not show at its final place before its
        // own animation.
        mTextLayout.setVisibility(View.INVISIBLE);
        coverYAnim.setDuration(ANIM_DURATION_SHORT);
        // The text listener is attached inside this callback, before the text animation starts, so
        // isAnim is cleared only at the text's end.
        coverYAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // 文字动画结束后才允许再次响应按键
                textXAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        isAnim = false;
                    }
                });

                mTextLayout.setVisibility(View.VISIBLE);
                textXAnim.setDuration(ANIM_DURATION_LONG);
                textScaleXAnim.setDuration(ANIM_DURATION_LONG);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(textXAnim).with(textScaleXAnim);
                animatorSet.start();
            }
        });
        
        coverYAnim.start();
    }
    
    /**
     * Exit sequence, the reverse of showAnim: the text shrinks and slides left over 800 ms, then
     * the cover slides down over 500 ms, then hideFloatView removes the window. The disappearance
     * is reported at once, not at the end.
     */
    final void hideAnim(Message msg) {
        isAnim = true;
        this.mCoverLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        mTextLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));

        // Final, because the text animation's end callback starts it.
        final ObjectAnimator coverYAnim = ObjectAnimator.ofFloat(mCoverLayout,
                "translationY", new float[] { 0.0F, mCoverLayout.getMeasuredHeight() });
        ObjectAnimator textXAnim = ObjectAnimator.ofFloat(mTextLayout,
                "translationX", new float[] { 0.0F, -0.67F * mTextLayout.getMeasuredWidth() });
        ObjectAnimator textScaleXAnim = ObjectAnimator.ofFloat(mTextLayout,
                "scaleX", new float[] { 1.0F, 0.0F });

        textXAnim.setDuration(ANIM_DURATION_LONG);
        textScaleXAnim.setDuration(ANIM_DURATION_LONG);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(textScaleXAnim).with(textXAnim);
        animatorSet.start();
        // Attached after start() but before the animation can end on this thread, so the callback
        // still fires.
        textXAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // 封面动画结束后移除悬浮窗
                coverYAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        isAnim = false;
                        hideFloatView();

                    }
                });

                // The text is hidden once collapsed, so no scaled-to-zero remnant stays visible
                // while the cover leaves.
                mTextLayout.setVisibility(View.INVISIBLE);
                coverYAnim.setDuration(ANIM_DURATION_SHORT);
                coverYAnim.start();
            }
        });
        
        // 自动、手动消失进行统计
        Properties prop = new Properties();
        prop = CommonParams.getCommonProps();
        prop.setProperty("pr", mTipsInfo.scope);
        prop.setProperty("page", "tips");
        prop.setProperty("id", mTipsInfo.messageId);
        prop.setProperty("type", mTipsInfo.msgType + "");
        prop.setProperty("module", "tips");
        prop.setProperty("action", "disappear");
        prop.setProperty("jumpuri", mTipsInfo.jumpUri);
        prop.setProperty("date", AppUtils.getFormatTime());
        prop.setProperty("event_name", "tips_disappear");
        // 自动消失、手动消失通过isAuto加以区别.
        if ((Boolean) msg.obj) { // 自动消失
            // Automatic hides go to the auto stream without a key code.
            prop.setProperty("isAuto", "true");
            StatService.trackCustomKVEvent(mContext, "pushservices_auto_uastream", prop); // mta数据抽取
                                                                                          // 自动消失
        } else { // 手动消失
            prop.setProperty("isAuto", "false");
            // Manual hides record which key closed the tips, as set by the key listener.
            prop.setProperty("keycode", "" + msg.arg1);
            StatService.trackCustomKVEvent(mContext, "pushservices_manual_uastream", prop); // mta数据抽取
                                                                                            // 手动消失
        }
    }
    
    /**
     * Runs each message on mHandler's thread. Returning false lets Handler.handleMessage also run,
     * which does nothing here.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_FOCUS:
                    getWindownManagerFocus();
                    break;
                case MSG_LOSE_FOCUS:
                    clearWindownManagerFocus();
                    break;
                case MSG_TIPS_DISAPPEAR:
                    hideAnim(msg);
                    break;
                case MSG_SHOW_ANIM:
                    showAnim();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    
    /**
     * Lets the image callbacks in showTipsView override only the start and failure events; cancel
     * and complete do nothing, so the loader's own display of the loaded image is kept.
     */
    abstract class ImageLoaderListener implements ImageLoadingListener {
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            
        }
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            
        }
    }
}
