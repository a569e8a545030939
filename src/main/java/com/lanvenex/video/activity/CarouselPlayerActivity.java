/*
 * Runs a full-screen carousel player that keeps playing videos from the channel and video lists
 * held by the CarouselManager singleton. The first window focus, or onCreate when the voice extra
 * is set, shows the loading layer, creates the player through initPlayer and registers this
 * activity as each of its listeners, then plays the current video from the remembered position. A
 * bottom menu, built once by initMenuLayout, stacks channel titles, a paged five-per-page episode
 * list and a definition picker. Key handlers move focus between these rows and re-post the two
 * menu runnables on handler. Playback callbacks send statistics that share playSerialNum and
 * playStartTime, completion advances to the next video, and onDestroy detaches the listeners and
 * releases the player and receivers.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.carousel.CarouselManager;
import com.tencent.qqlivetv.model.carousel.CarouselVideoPosition;
import com.tencent.qqlivetv.model.carousel.ChannelInfo;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.AdPreparationListener;
import com.tencent.qqlivetv.model.videoplayer.CompletionListener3;
import com.tencent.qqlivetv.model.videoplayer.DefinitionChooseListener;
import com.tencent.qqlivetv.model.videoplayer.DefinitionMenuAdapter;
import com.tencent.qqlivetv.model.videoplayer.DefinitionView;
import com.tencent.qqlivetv.model.videoplayer.ErrorListener3;
import com.tencent.qqlivetv.model.videoplayer.MenuClickListener;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;
import com.tencent.qqlivetv.model.videoplayer.PayChInfoListener;
import com.tencent.qqlivetv.model.videoplayer.PlayProgressListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.PrepareListener;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.videoplayer.ToastInfoListener;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.CarouselTitleLayout;
import com.tencent.qqlivetv.widget.ItemClickListener;
import com.tencent.qqlivetv.widget.ItemViewHolder2;
import com.tencent.qqlivetv.widget.OnItemClickListener;
import com.tencent.qqlivetv.widget.OnScrollListener;
import com.tencent.qqlivetv.widget.PageHListView;
import com.tencent.qqlivetv.widget.TVLinearLayoutItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener interface is implemented here so initPlayer can pass this activity to the player's
 * setters, and onDestroy sets every one of them back to null before recycling the player.
 */
public class CarouselPlayerActivity extends BaseActivity
        implements AdPreparationListener, DefinitionChooseListener, MenuClickListener, PayChInfoListener, ToastInfoListener,
        CompletionListener3, ErrorListener3, PlayProgressListener, PrepareListener,
        TVLinearLayoutItemListener, OnScrollListener, ItemClickListener, OnItemClickListener
{

    static final String logTag = CarouselPlayerActivity.class.getSimpleName();

    /**
     * Created in initMenuLayout before the episode list is inflated. It stays null until then, so
     * onScroll and setSelectionInt check it before use.
     */
    private CarouselEpisodeAdapter episodeAdapter = null;
    /**
     * Only written by setOnItemClickListener. When set, it replaces this activity as the episode
     * list's click listener.
     */
    private ItemClickListener onItemClickListener = null; //剧集切换监听
    private TextView prepareTitleText;

    private RelativeLayout menuContainer;
    LinearLayout menuLayout;
    CarouselTitleLayout titleLayout;
    PageHListView episodeList = null;
    DefinitionView definitionView;
    PlayerErrorView errorView;
    /**
     * Shown or hidden in onScroll, depending on whether the adapter has a previous or next page.
     */
    private ImageView arrowLeft = null, arrowRight = null;

    /**
     * Filled once from the display metrics in initMenuLayout. Sizes in the menu are scaled against
     * a 1920x1080 layout, so spacing is 15 * width / 1920 and the divider margin is 15 * height /
     * 1080.
     */
    int screenWidth, screenHeight; //屏幕宽高
    /**
     * Five items share the width left after both side margins and four gaps. With width 1920, a
     * left margin of 90 and gaps of 15, it is (1920 - 180 - 60) / 5 = 336.
     */
    int itemWidth;//item宽度

    private TextView uhdTipsText; //超高清不支持提示
    private ImageView uhdTipsArrow;

    /**
     * These three values are the message codes used with handler; requestDataLoad sends
     * MSG_APPEAL_AGAIN directly once data has been loaded.
     */
    public static final int MSG_APPEAL_FAILED = 0;
    public static final int MSG_APPEAL_SUCCESS = 1;
    public static final int MSG_APPEAL_AGAIN = 2;
    /**
     * Created first in initViews. Besides messages, it carries the posted menu runnables, so every
     * key, click and back handler that touches the menu relies on it existing.
     */
    Handler handler;
    /**
     * Replaced by setDataList with the videos of the selected channel. initMenuLayout reads its
     * size to decide whether the episode row's height is given to the definition row.
     */
    ArrayList<Video> videoList = new ArrayList<Video>();  // 视频播放列表
    /**
     * Set when a channel title is selected or clicked. setDataList looks up that channel's current
     * video with it, and an episode click makes it the active channel.
     */
    String selectedChannel;  // 选中的频道ID
    QQVODView videoView;
    ImageView loadingIcon;
    Bitmap loadingBitmap;
    LinearLayout prepareLayout;  // 加载提示层
    ImageView prepareLoadingImage;
    private RelativeLayout prepareLoadingImageLayout;
    /**
     * Reset to false in initViews and set in showPlayerMenu. onWindowFocusChanged checks it so
     * playback is started only once, not on every focus gain.
     */
    private boolean autoPlayStarted;

    /**
     * Both sets are rebuilt on every showPrepareLayer call, using the current layout widths.
     * startFadeIn and startFadeOut attach listeners to them, so neither may run before the prepare
     * layer has been shown once.
     */
    private AnimationSet prepareShowAnimation;
    private AnimationSet hidePrepareAnimation;

    AudioManager audioManager = null;
    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, so the release in
     * onPause matches the earlier request.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new CarouselAudioFocusListener(this);

    private TextView networkSpeedText;

    /**
     * Reset in onResume and again in onVideoPrepared. Each played-time report sends the current
     * time minus this value as play_time_span.
     */
    private long playStartTime = 0; //播放开始时间
    /**
     * Static, so every instance shares it until onDestroy replaces it with a fresh UUID, which
     * only happens when videoView is not null.
     */
    private static String playSerialNum = UUID.randomUUID().toString(); //单次播放的流水号
    /**
     * While true, the next onVideoPrepared with an active channel and a current video sends one
     * extra played-counted report and clears it. onDestroy sets it back to true.
     */
    private boolean firstPlayCounted = true; //是否尚未上报首次播放

    /**
     * Set by showPrepareLayer and cleared by hidePrepareLayer. OnMenuClicked does nothing while it
     * is true.
     */
    private boolean prepareVisible = false;

    private OnTextChangedListener playerListener = new CarouselPlayerToastListener(this);

    private DefinitionMenuAdapter definitionAdapter;
    /**
     * Read only by requestDataLoad to choose between the background check thread and a direct
     * handler message.
     */
    boolean dataLoaded = false;
    /**
     * Both receivers are registered only for the pt values tested in onCreate and onVideoPrepared,
     * and unregistered in onDestroy under the same tests.
     */
    private BroadcastReceiver networkStateReceiver = new ConnectivityReceiver(this);
    private BroadcastReceiver screenOffReceiver = new CarouselScreenOffReceiver(this);

    /**
     * When this boolean extra is true, onCreate starts playback at once instead of waiting for the
     * first window focus.
     */
    public static final String INTENT_EXTRA_VIDEO_FROM_VOICE = "FROM_COICE";

    //请求数据
    final void requestDataLoad()
    {
        // A first request runs CarouselLicenseCheckTask on a new thread. Once dataLoaded is true,
        // MSG_APPEAL_AGAIN goes straight to handler without a new thread.
        if (!dataLoaded)
        {
            new Thread(new CarouselLicenseCheckTask(this)).start();
        }
        else
        {
            handler.sendEmptyMessage(MSG_APPEAL_AGAIN);
        }
    }

    private void createMenuContainer(int viewHeight)
    {
        // The container is aligned to the bottom of the FrameLayout and holds menuLayout. Every
        // later create step appends its rows to menuLayout, so this must run first.
        menuContainer = new RelativeLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
        params.gravity = Gravity.BOTTOM;
        menuContainer.setLayoutParams(params);

        menuLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams menuparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
        menuLayout.setLayoutParams(menuparams);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this, "carousel_player_menu_bg"));//背景图

        menuContainer.addView(menuLayout);
    }

    /**
     * 创建轮播菜单项
     *
     * @param titleHeight
     * @return CurrentChannelIndex 当前视频属于哪个频道
     */
    private int createCarouselTitles(int titleHeight)
    {
        // The result is the position of the active channel among the titles. LinkedHashMap keeps
        // insertion order, so the index counted in the loop matches the child index that
        // titleLayout.selectItem later receives. When there is no channel list, it returns 0 and
        // builds no titles.
        int CurrentChannelIndex = 0;
        LinkedHashMap<String, ChannelInfo> channelList = CarouselManager.getInstance().getChannelList();
        if (channelList == null)
            return 0;

        int index = 0;
        titleLayout = new CarouselTitleLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleLayout.setLayoutParams(titleParams);
        for (Map.Entry<String, ChannelInfo> entry : channelList.entrySet())
        {
            // Each channel gets its own inflated view. The channel id is stored as the tag of its
            // title TextView, and the selection and click handlers read the id back from that tag.
            View menu = LayoutInflater.from(this).inflate(ResHelper.getLayoutResIDByName(this, "item_carousel_title_menu"), null, false);
            TextView title = (TextView) menu.findViewById(ResHelper.getIdResIDByName(this, "carsousel_menu_title_item_text"));
            title.setText(entry.getValue().getTitle());
            title.setTag(entry.getKey());
            ImageView underline = (ImageView) menu.findViewById(ResHelper.getIdResIDByName(this, "carsousel_menu_title_underline"));

            ItemViewHolder2 holder = new ItemViewHolder2();
            holder.title = title;
            holder.underline = underline;
            // Two pt values use their own colour state lists for the title text; every other pt
            // keeps the inflated colour.
            if ("TCL".equals(Cocos2dxHelper.getPt()))
            {
                holder.title.setTextColor(getResources().getColorStateList(ResHelper.getDrawableResIDByName(this, "sel_player_episode_text_playing_tcl")));
            }
            else if ("CHIQ".equals(Cocos2dxHelper.getPt()))
            {
                holder.title.setTextColor(getResources().getColorStateList(ResHelper.getDrawableResIDByName(this, "sel_player_episode_text_playing_chiq")));
            }
            // The holder is stored as the view's tag so that selectCurrentTitle and both title
            // handlers can reach the title and underline without searching the view again.
            menu.setTag(holder);

            //添加各个option控件
            menu.addOnLayoutChangeListener(new CarouselLayoutChangeListener(this));
            titleLayout.setOnItemClickListener(this);
            titleLayout.addView(menu);

            // If no key matches the active channel id, the index stays 0 and the first title is
            // selected.
            if (TextUtils.equals(entry.getKey(), CarouselManager.getInstance().getActiveChannelId()))//识别当前播放的item
                CurrentChannelIndex = index;
            index++;

        }
        titleLayout.setOnItemSelectedListener(this);//子控件listener事件

        //添加标题滚动控件
        HorizontalScrollView headScrollView = new HorizontalScrollView(this);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        headScrollView.setLayoutParams(headParams);
        // The titles sit in a horizontal scroll view of titleHeight, so a row wider than the
        // screen can scroll instead of being cut off.
        headScrollView.addView(titleLayout);

        menuLayout.addView(headScrollView);//添加的menuLayout上

        return CurrentChannelIndex;
    }

    /**
     * 创建剧集列表
     *
     * @param listHeight
     */
    private void createEpisodeList(int listHeight)
    {
        // Inflates the episode row and wires it to episodeAdapter, which initMenuLayout has
        // already created. Item spacing scales with width, so 15 px at 1920 becomes 10 px at 1280.
        View carouselList = View.inflate(this, ResHelper.getLayoutResIDByName(this, "layout_fragment_carousel_list"), null);

        episodeList = (PageHListView) carouselList.findViewById(ResHelper.getIdResIDByName(this, "episode_list"));
        episodeList.setItemSpacing((int) (screenWidth * 15.0f / 1920)); // 水平之间的间距
        arrowLeft = (ImageView) carouselList.findViewById(ResHelper.getIdResIDByName(this, "player_menu_episode_arrow_left"));
        arrowRight = (ImageView) carouselList.findViewById(ResHelper.getIdResIDByName(this, "player_menu_episode_arrow_right"));
        episodeList.setAdapter(episodeAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
        carouselList.setLayoutParams(params);
        // This activity is both the click and scroll listener, so onItemClick handles episode
        // picks and onScroll updates the arrows.
        episodeList.setItemClickListener(this);
        episodeList.setOnScrollListener(this);

        menuLayout.addView(carouselList);

    }

    /**
     * Create definition view
     *
     * @param definitionHeight
     */
    private void createDefinitionView(int definitionHeight)
    {
        //线
        View line = new View(this);
        // A 2 px divider separates the episode row from the definition row, with a top margin of
        // 15 px on a 1080-high screen.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineParams.topMargin = (int) (screenHeight * 15.0f / 1080);
        line.setBackgroundResource(ResHelper.getColorResIDByName(this, "wihte10"));
        line.setLayoutParams(lineParams);
        line.setFocusable(false);
        menuLayout.addView(line);

        //清晰度控件
        definitionView = new DefinitionView(this);
        LinearLayout.LayoutParams defParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        defParams.leftMargin = getResources().getDimensionPixelOffset(ResHelper.getDimenResIDByName(this, "player_menu_margin_left"));
        definitionView.setLayoutParams(defParams);

        // The adapter may already exist because onDefinitionChoose calls setupDefMenuView before
        // the menu is built. Reusing it keeps the definitions it already holds.
        if (definitionAdapter == null)
        {
            definitionAdapter = new DefinitionMenuAdapter(this);
        }
        definitionView.setAdapter(definitionAdapter);
        definitionView.setItemSelectListener(this);

        //卡片初始化选中的item
        ArrayList<String> definitionList = definitionAdapter.getDefinitions();
        if (definitionList != null)
        {
            // The loop has no break, so if the same definition appears twice, the last match is
            // selected. If nothing matches, the view keeps its default selection.
            for (int i = 0; i < definitionList.size(); i++)
            {
                if (TextUtils.equals(definitionList.get(i), videoView.getCurrentDefinition()))
                {
                    definitionView.setSelectedPosition(i);
                }
            }
        }


        //添加事件
        definitionView.setOnKeyListener(monKeyListener);
        menuLayout.addView(definitionView);
    }

    /**
     * Highlights the title whose tag equals the active channel id and stops at the first match. It
     * does nothing while titleLayout is still null, which is the case before the menu is built.
     */
    private void selectCurrentTitle()
    {
        //设置选中
        if (titleLayout != null)
        {
            for (int i = 0; i < titleLayout.getChildCount(); i++)
            {
                View title = titleLayout.getChildAt(i);
                ItemViewHolder2 holder2 = (ItemViewHolder2) title.getTag();
                if (TextUtils.equals(CarouselManager.getInstance().getActiveChannelId(), (String) holder2.title.getTag()))
                {
                    titleLayout.selectItem(i);
                    break;
                }
            }

        }
    }

    private void playCurrentVideo()
    {
        // 初始化参数
        selectCurrentTitle();
        // onStartPlay is called before the display position is read below, so the start offset
        // reflects the position tracker after this call.
        CarouselVideoPosition.getInstance().onStartPlay(null);
        Video currentVideo = CarouselManager.getInstance().getCurrentVideo();
        // With no current video there is nothing to play, so the activity closes instead of
        // opening an empty player.
        if (currentVideo == null)
        {
            finish();
            return;
        }

        String vid = currentVideo.getId();
        String title = currentVideo.title;
        boolean hasUhd = currentVideo.isHasUhd();
        prepareTitleText.setText(title);

        TVK_UserInfo userInfo = new TVK_UserInfo();
        // The user info carries the player cookie and the VIP flag, and is passed to
        // openMediaPlayer along with the video info.
        setPlayerCookie(userInfo);
        userInfo.setVip(VipManagerProxy.isVip());
        TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setPlayType(2);

        // The JSON from getReportString and the map of scene and page-path values are attached so
        // the player can include them in its own reports.
        String extinfo = getReportString();
        videoInfo.setReportExtraInfo(extinfo);
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("PlayScene", String.valueOf(2));
        reportMap.put("tupe", StatUtil.getCurrentTupe());
        reportMap.put("ref_tupe", StatUtil.getPreviousTupe());
        videoInfo.setReportInfoMap(reportMap);
        // Devices that support 4K send the stored sdk_hevclv integer, defaulting to 0. Every other
        // device sends "0".
        if (AndroidNDKSyncHelper.isSupport4kDefinition())
        {
            videoInfo.addExtraRequestParamsMap("hevclv", "" + Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0));
        }
        else
        {
            videoInfo.addExtraRequestParamsMap("hevclv", "0");
        }

        long startPos = 0;
        // A negative display position is clamped to zero, so -1 starts from the beginning while
        // 120000 resumes at that offset.
        if (CarouselVideoPosition.getInstance().getDisplayPosition() < 0)
        {
            startPos = 0;
        }
        else
        {
            startPos = CarouselVideoPosition.getInstance().getDisplayPosition();
        }

        // When both cid and vid are empty, an error event is sent, but the player is still opened
        // with the empty vid.
        if (TextUtils.isEmpty(videoInfo.getCid()) && TextUtils.isEmpty(videoInfo.getVid()))
        {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "carouselPlayer", 1009, 1, "cid and vid is null");
        }

        //处理视频加载动画中超高清标签的显示
        videoView.setHasUhd(hasUhd);

        // 初始化清晰度
        String systemDefinition = AppUtils.getSystemDefinitionSetting(this);
        // A system setting of "uhd" on a device without 4K support is lowered to "shd". Any other
        // value passes through unchanged.
        if (TextUtils.equals("uhd", systemDefinition) && !AndroidNDKSyncHelper.isSupport4kDefinition())
        {
            systemDefinition = "shd";
        }

        // 初始化播放器
        videoView.openMediaPlayer(userInfo, videoInfo, systemDefinition, startPos, 0, title, false);

    }

    /**
     * 预加载层显示，带动画。
     */
    final void showPrepareLayer()
    {
        // The visibility check makes repeated calls, such as from onVideoPreparing and from
        // definition or episode switches, leave a running animation alone.
        if (prepareLayout.getVisibility() != View.VISIBLE)
        {
            prepareLayout.setVisibility(View.VISIBLE);
            loadingIcon.clearAnimation();
            prepareLoadingImage.clearAnimation();

            // The loading image slides from 0 to half the free width while fading in; the hide set
            // slides it from there to the full free width while fading out. With a 400 px layout
            // and a 100 px image, that is 0 to 150 px, then 150 to 300 px, each over 1000 ms.
            TranslateAnimation iconRotate1 = new TranslateAnimation(
                    0,
                    (prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth()) / 2,
                    0, 0);
            AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
            prepareShowAnimation = new AnimationSet(true);
            prepareShowAnimation.addAnimation(iconRotate1);
            prepareShowAnimation.addAnimation(alphaIn);
            prepareShowAnimation.setDuration(1000);
            prepareShowAnimation.setInterpolator(new LinearInterpolator());
            // Fill-after keeps each set's end frame in place, so the image stays where the
            // animation left it until the next animation or clearAnimation.
            prepareShowAnimation.setFillEnabled(true);
            prepareShowAnimation.setFillAfter(true);

            TranslateAnimation iconRotate2 = new TranslateAnimation(
                    (prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth()) / 2,
                    (prepareLoadingImageLayout.getWidth() - prepareLoadingImage.getWidth()),
                    0, 0);
            AlphaAnimation alphaOut = new AlphaAnimation(1, 0);
            hidePrepareAnimation = new AnimationSet(true);
            hidePrepareAnimation.addAnimation(iconRotate2);
            hidePrepareAnimation.addAnimation(alphaOut);
            hidePrepareAnimation.setDuration(1000);
            hidePrepareAnimation.setInterpolator(new LinearInterpolator());
            hidePrepareAnimation.setFillEnabled(true);
            hidePrepareAnimation.setFillAfter(true);
            startFadeIn();
            prepareVisible = true;
        }
    }

    /**
     * Needs prepareShowAnimation from showPrepareLayer. It pulses the loading icon from 0.4 to
     * full alpha and starts the image animation, with a CarouselShowAnimationListener attached to
     * it.
     */
    final void startFadeIn()
    {
        prepareShowAnimation.setAnimationListener(new CarouselShowAnimationListener(this));
        AlphaAnimation scale = new AlphaAnimation(0.4f, 1);
        scale.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(scale);
        prepareLoadingImage.startAnimation(prepareShowAnimation);
    }

    /**
     * Mirrors startFadeIn: the icon fades from full alpha to 0.4 and the image runs
     * hidePrepareAnimation with a CarouselFadeAnimationListener. It relies on showPrepareLayer
     * having built that set.
     */
    final void startFadeOut()
    {
        hidePrepareAnimation.setAnimationListener(new CarouselFadeAnimationListener(this));
        AlphaAnimation scale = new AlphaAnimation(1, 0.4f);
        scale.setDuration(1000);
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(scale);
        prepareLoadingImage.startAnimation(hidePrepareAnimation);
    }

    /**
     * Hides the layer at once without a fade animation. Only the loading image's animation is
     * cleared, and clearing prepareVisible lets OnMenuClicked respond again.
     */
    final void hidePrepareLayer()
    {
        prepareLayout.setVisibility(View.INVISIBLE);
        prepareLoadingImage.clearAnimation();
        prepareVisible = false;
    }

    private void initViews()
    {
        // The handler is created before any view lookup, because menu timing and messages all go
        // through it.
        handler = new CarouselAppealHandler(this);//申诉
        //初始化各种控件
        videoView = (QQVODView) findViewById(ResHelper.getIdResIDByName(this, "animation_video_view"));
        prepareTitleText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_title_text"));
        networkSpeedText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "video_player_loading_network"));
        prepareLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_layout"));
        loadingIcon = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "icon_video_player_loading"));
        prepareLoadingImage = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image"));
        prepareLoadingImageLayout = (RelativeLayout) findViewById(ResHelper.getIdResIDByName(this, "video_prepare_loading_image_layout"));
        errorView = (PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));

        // Cleared here so the first onWindowFocusChanged with focus starts playback.
        autoPlayStarted = false;

        //自定义加载图标
        String iconPath = IconDownloadManager.getInstance().getIconPath("player_loading_img");
        TVCommonLog.d(logTag, "getIconPath:player_loading_img=" + iconPath);
        // With a downloaded icon path, the default image is replaced by a transparent one, and
        // CarouselLoadIconRunnable runs on its own thread. An empty or null path keeps the
        // layout's image.
        if (!TextUtils.isEmpty(iconPath))
        {
            loadingIcon.setImageResource(ResHelper.getDrawableResIDByName(this, "transparent"));
            new Thread(new CarouselLoadIconRunnable(this, iconPath)).start();
        }
    }

    final void postUiUpdate()
    {
        // Posts CarouselSetIconRunnable through runOnUiThread, so work started off the UI thread
        // can update views on the UI thread.
        runOnUiThread(new CarouselSetIconRunnable(this));
    }

    /**
     * 初始化剧集栏
     */
    final void initMenuLayout()
    {
        // The null check on menuLayout makes the menu build only once, however often this is
        // called.
        if (menuLayout == null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            //剧集列表item宽度
            itemWidth = (screenWidth - getResources().getDimensionPixelOffset(ResHelper.getDimenResIDByName(this, "player_menu_margin_left")) * 2
                    - (int) (screenWidth * 15.0f / 1920) * 4) / 5;
            episodeAdapter = new CarouselEpisodeAdapter(this);
            // Five items per page matches the width split used for itemWidth. setSelectionInt and
            // the episode click turn indexes into a page and a row with this size.
            episodeAdapter.setPageSize(5);

            int menuHeight = (int) (screenHeight * 0.5046296F);
            int titleHeight = (int) (screenHeight * 0.074074075F);
            // On a 1080-high screen these give about 545 for the menu, 80 for titles and 300 for
            // the list. That leaves about 165 for the definition row, or about 465 when videoList
            // is empty, because the list height is then counted as 0.
            int listHeight = (int) (screenHeight * 0.2777778F);

            //菜单
            createMenuContainer(menuHeight);

            //轮播标题
            int index = createCarouselTitles(titleHeight);

            //剧集列表
            createEpisodeList(listHeight);

            //判断是否有剧集存在
            listHeight = videoList == null || videoList.size() == 0 ? 0 : listHeight;

            //清晰度选择
            createDefinitionView(menuHeight - titleHeight - listHeight);

            //超高清提示
            createUhdTips();

            ((FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "content_view"))).addView(menuContainer);
            // The menu is added hidden. menuLayout's visibility is what dispatchKeyEvent, onKeyUp
            // and onBackPressed test to decide whether keys belong to the menu.
            menuLayout.setVisibility(View.INVISIBLE);

            titleLayout.setFocusableInTouchMode(true);
            // Selects the title of the active channel, using the index counted while the titles
            // were built.
            titleLayout.selectItem(index);//选中当前轮播频道

            //选中剧集
            Video currentVideo = CarouselManager.getInstance().getCurrentVideo();
            // The episode selection uses the current video's index in videoList, which setDataList
            // may already have filled through title selection.
            setSelectionInt(videoList.indexOf(currentVideo));

        }
    }

    /**
     * 显示超高清不支持提示
     */
    final void showUhdTips()
    {
        // Returns without showing anything on devices that support 4K, or before createUhdTips and
        // createDefinitionView have run.
        if (AndroidNDKSyncHelper.isSupport4kDefinition() || uhdTipsText == null || uhdTipsArrow == null || definitionView == null)
            return;

        //计算坐标和大小
        int getListItemWidth = definitionView.getItemWidth();
        int getListItemHeight = definitionView.getItemHeight();
        float getListPosX = definitionView.getX();
        float getListPosY = definitionView.getY();
        int getDefinitionFocusPosX = definitionView.calculateFocusPos();


        TVCommonLog.d("", "################getListItemWidth:" + getListItemWidth);
        TVCommonLog.d("", "################getListItemHeight:" + getListItemHeight);
        TVCommonLog.d("", "################getListPosX:" + getListPosX);
        TVCommonLog.d("", "################getListPosY:" + getListPosY);
        TVCommonLog.d("", "################getDefinitionFocusPosX:" + getDefinitionFocusPosX);

        // The tip sits above the focused definition item. With item width 200, height 80, list y
        // 600 and focus x 300, the text goes to (300, 555) at 200 by 60, and the arrow below it
        // goes to (385, 615).
        uhdTipsText.setX(getDefinitionFocusPosX);
        uhdTipsText.setY(getListPosY - ((float) getListItemHeight) + 35);
        uhdTipsText.setWidth(getListItemWidth);
        uhdTipsText.setHeight(getListItemHeight - 20);

        Drawable drawable = getResources().getDrawable(ResHelper.getDrawableResIDByName(this, "bg_video_player_menu_definition_login_tips1"));
        uhdTipsText.setBackgroundDrawable(drawable);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResHelper.getDrawableResIDByName(this, "bg_video_player_menu_definition_login_tips2"));
        uhdTipsArrow.setImageBitmap(bitmap);
        uhdTipsArrow.setX(getListItemWidth / 2 + getDefinitionFocusPosX - 15);
        uhdTipsArrow.setY(getListItemHeight + (getListPosY - getListItemHeight + 35.0F) - 20.0F);

        uhdTipsText.setVisibility(View.VISIBLE);
        uhdTipsArrow.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏超高清不支持提示
     */
    final void hideUhdTips()
    {
        // Each view is checked separately, so this is safe to call before createUhdTips has run.
        if (uhdTipsText != null)
        {
            uhdTipsText.setVisibility(View.INVISIBLE);
        }
        if (uhdTipsArrow != null)
        {
            uhdTipsArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void createUhdTips()
    {
        // The views are created only if missing, but both are added to menuContainer on every
        // call, so this is meant to run once, from initMenuLayout.
        if (uhdTipsText == null)
        {
            uhdTipsText = new TextView(this);
            RelativeLayout.LayoutParams uhdTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            uhdTipsText.setLayoutParams(uhdTipsParams);
            uhdTipsText.setGravity(Gravity.CENTER);
            uhdTipsText.setText(getString(ResHelper.getStringResIDByName(this, "player_menu_definition_uhd_unsupport")));
        }

        if (uhdTipsArrow == null)
        {
            uhdTipsArrow = new ImageView(this);
            RelativeLayout.LayoutParams uhdTipsArrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            uhdTipsArrow.setLayoutParams(uhdTipsArrowParams);
        }

        uhdTipsArrow.setVisibility(View.INVISIBLE);
        uhdTipsText.setVisibility(View.INVISIBLE);
        // The tips are added to the RelativeLayout after menuLayout, so they draw over the menu
        // rows.
        menuContainer.addView(uhdTipsText);
        menuContainer.addView(uhdTipsArrow);
    }

    //菜单获取焦点
    final void focusMenu()
    {
        // Does nothing before the menu is built. Otherwise it clears focus from the title and
        // definition rows and leaves it on the episode list.
        if (menuLayout == null)
        {
            return;
        }
        titleLayout.clearFocus();
        definitionView.clearFocus();
        //刷新rootlayout的焦点
        menuLayout.requestFocus();
        episodeList.requestFocus();
    }

    //取消焦点
    final void clearMenuFocus()
    {
        // Does nothing before the menu is built. Otherwise it drops focus from every menu row and
        // from menuLayout.
        if (menuLayout == null)
        {
            return;
        }
        titleLayout.clearFocus();
        episodeList.clearFocus();
        definitionView.clearFocus();
        menuLayout.clearFocus();
    }

    //***************************************
    //监听事件
    //***************************************

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id in
        // it.
        setContentView(ResHelper.getLayoutResIDByName(this, "layout_activty_carousel_player"));

        initViews();
        updateEasterEggsHelper(3);

        //注册屏幕状态接收器
        final String pt = Cocos2dxHelper.getPt();

        // The screen-off receiver is registered only for these pt values. onDestroy unregisters it
        // under the same test, so both sides stay matched.
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ"))
        {
            IntentFilter screenOffIntentFillter = new IntentFilter();
            screenOffIntentFillter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, screenOffIntentFillter);
        }

        // The voice path calls showPlayerMenu here, which sets autoPlayStarted, so the later
        // window focus does not start playback a second time.
        if (getIntent().getBooleanExtra(INTENT_EXTRA_VIDEO_FROM_VOICE, false))
        {
            showPlayerMenu();
        }
    }

    private void showPlayerMenu()
    {
        // The loading layer is shown before the player is created, so it covers the view while the
        // first video prepares.
        showPrepareLayer();

        // 初始化播放器
        initPlayer();

        // The result of getGuidList is not used here.
        PlayerConfig.getInstance().getGuidList();
        videoView.setVisibility(View.VISIBLE);

        // 自动播放开始
        autoPlayStarted = true;
        videoView.requestFocus();
    }

    @Override
    public void OnMenuClicked()
    {
        // Menu key presses are ignored while the loading layer is visible.
        if (prepareVisible)
        {
            return;
        }
        // Removing both runnables before posting keeps at most one of each pending:
        // hideMenuRunnable runs now, and showMenuRunnable runs after 6000 ms unless another key
        // resets it.
        handler.removeCallbacks(hideMenuRunnable);
        handler.removeCallbacks(showMenuRunnable);
        handler.post(hideMenuRunnable);
        handler.postDelayed(showMenuRunnable, 6000);

        // Sends the menu-click event both as a uniform stream event and as the
        // fullscreen_menu_clicked custom event.
        Properties eventProperties = new Properties();
        StatEvent uaStatData = StatUtil.getInitedStatData();
        uaStatData.setEventInfo(UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY.name, UniformStatConstants.Module.MODULE_MENU.name, null, "ui_key_menu", null, null);
        StatUtil.setUniformStatData(uaStatData, eventProperties, PathManager.getInstance().toJsonString(), "click", null);
        StatUtil.reportUAStream(uaStatData);
        StatUtil.reportCustomEvent("fullscreen_menu_clicked", eventProperties);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // 记录播放开始时间
        playStartTime = System.currentTimeMillis();

        // 抢占音频焦点
        if (audioManager != null)
        {
            if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                TVCommonLog.i(logTag, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }

    }

    @Override
    protected void onPause()
    {
        // 释放音频焦点
        if (audioManager != null)
        {
            // Focus is released with the same listener that requested it.
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        // 上报播放结束
        if (!TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId()) && CarouselManager.getInstance().getCurrentVideo() != null)
        {
            long playEndTime = System.currentTimeMillis();
            long timeSpan = playEndTime - playStartTime;
            TVCommonLog.d("CarouselPlayerActivity", "______tvdev fullscreen_played_counted timespan: " + timeSpan);
            Properties eventProperties = new Properties();
            eventProperties.put("play_time_span", "" + timeSpan);
            eventProperties.put("play_serial_num", playSerialNum);
            eventProperties.put("is_play_completed", "false");
            eventProperties.put("channel", CarouselManager.getInstance().getActiveChannelId());
            eventProperties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
            eventProperties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);

            UniformStatConstants.Page PageCarousel = UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY;
            StatEvent uaStatData = StatUtil.getInitedStatData();
            uaStatData.setEventInfo(PageCarousel.name, null, null, "event_fullscreen_played_counted", null, null);
            StatUtil.setUniformStatData(uaStatData, eventProperties, PathManager.getInstance().toJsonString(), null, null);
            StatUtil.reportUAStream(uaStatData);
            StatUtil.reportCustomEvent("fullscreen_played_counted", eventProperties);
        }
        // super.onPause runs last, after the report has been built from the current state.
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // 进入后台后结束Activity，清晰度切换登录时除外
        if (!mIsDefSwitchLogin)
        {
            finish();
        }
    }

    //切换轮播栏目
    @Override
    public void onTVLinearLayoutItemSelected(View item)
    {
        // Moving the title selection only reloads the episode list with that channel's videos. The
        // active channel changes later, when an episode is clicked.
        if (item instanceof RelativeLayout)
        {
            ItemViewHolder2 viewHolder2 = (ItemViewHolder2) item.getTag();
            String channelId = (String) viewHolder2.title.getTag();
            if (channelId != null)
            {
                LinkedHashMap<String, ChannelInfo> channelList = CarouselManager.getInstance().getChannelList();
                if (channelList != null)
                {
                    ChannelInfo channelInfo = channelList.get(channelId);
                    if (channelInfo != null)
                    {
                        // For these pt values, the selected title's underline is removed once it
                        // is selected.
                        if ("TCL".equals(Cocos2dxHelper.getPt()) || "CHIQ".equals(Cocos2dxHelper.getPt()))
                        {
                            viewHolder2.underline.setVisibility(View.GONE);
                        }

                        selectedChannel = channelId;

                        setDataList(channelInfo.getVideos());
                    }
                }
            }
        }
    }

    //轮播栏目点击事件
    @Override
    public void onCarouselTitleLayoutItemClick(View item)
    {
        // A click records the channel and moves focus down to the episode list. It does not reload
        // the list, which the earlier selection already did.
        if (item instanceof RelativeLayout)
        {
            ItemViewHolder2 viewHolder2 = (ItemViewHolder2) item.getTag();
            String channelId = (String) viewHolder2.title.getTag();
            if (channelId != null)
            {
                LinkedHashMap<String, ChannelInfo> channelList = CarouselManager.getInstance().getChannelList();
                if (channelList != null)
                {
                    ChannelInfo channelInfo = channelList.get(channelId);
                    if (channelInfo != null)
                    {
                        selectedChannel = channelId;
                        episodeList.requestFocus();
                    }
                }
            }
        }
    }


    public void setDataList(ArrayList<Video> arrDataList)
    {
        // A null list is ignored, so the old list stays. Otherwise the list is replaced, and the
        // selection moves to the channel's current video, or to index 0 when that channel has
        // none.
        if (arrDataList == null)
        {
            return;
        }
        videoList = arrDataList;

        episodeAdapter.setTotalCount(videoList.size());
        Video currentVideo = CarouselManager.getInstance().getVideoOf(selectedChannel);//当前视频选集

        int currentSelection = 0;
        if (currentVideo != null)
        {
            currentSelection = videoList.indexOf(currentVideo);
        }

        //选中剧集
        episodeAdapter.notifyDataSetChanged();
        setSelectionInt(currentSelection);

    }

    //清晰度和剧集点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // Handles clicks from both the definition row and the episode list. Clicks that finish
        // either branch hide the error view and post showMenuRunnable at once; the 4K and login
        // early returns skip that tail.
        if (parent == definitionView.getListView())
        {
            // The position indexes the player's definition list, so it assumes the adapter shows
            // definitions in the same order as that list.
            String clickedDef = (String) videoView.getDefinitionList().get(position);
            if (!TextUtils.equals(clickedDef, videoView.getCurrentDefinition())) //更新清晰度
            {
                // Choosing "uhd" on a device without 4K support only shows a toast and returns, so
                // the selection and the menu state stay as they were.
                if ("uhd".equalsIgnoreCase(clickedDef) && !AndroidNDKSyncHelper.isSupport4kDefinition())
                {
                    String toast = "该设备不支持4K清晰度";
                    Cocos2dxHelper.showToast(toast);
                    return;
                }
                // Choosing "fhd" or "uhd" without a valid login, on a device that supports login
                // during a switch, starts the login flow instead. switchDefinitionLogin applies
                // the stored choice afterwards.
                if (("fhd".equalsIgnoreCase(clickedDef) || "uhd".equalsIgnoreCase(clickedDef))
                    && !AccountProxy.isLoginNotExpired() && AndroidNDKSyncHelper.isSupportSwitchDefLogin())
                {
                    onDefSwitchLogin(clickedDef);
                    return;
                }
                if ("uhd".equalsIgnoreCase(clickedDef))
                {
                    Cocos2dxHelper.showToast(getResources().getString(ResHelper.getStringResIDByName(this, "video_player_toast_uhd")));
                }
                // The player switches first, and the current definition field and the row
                // selection are then updated to match. The loading layer then covers the reload.
                videoView.switchDefinitionDirectly(clickedDef);
                videoView.mCurrentDefinition = clickedDef;
                definitionView.setSelectedPosition(position);
                showPrepareLayer();
            }

        }

        else if (parent == episodeList)//选中剧集
        {
            // The played-time span of the video being left is reported as not completed before the
            // new episode starts.
            if (!TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId()) && CarouselManager.getInstance().getCurrentVideo() != null)
            {
                long playEndTime = System.currentTimeMillis();
                long timeSpan = playEndTime - playStartTime;
                TVCommonLog.d("CarouselPlayerActivity", "______tvdev fullscreen_played_counted timespan: " + timeSpan);
                Properties eventProperties = new Properties();
                eventProperties.put("play_time_span", "" + timeSpan);
                eventProperties.put("play_serial_num", playSerialNum);
                eventProperties.put("is_play_completed", "false");
                eventProperties.put("channel", CarouselManager.getInstance().getActiveChannelId());
                eventProperties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
                eventProperties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);

                UniformStatConstants.Page PageCarousel = UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY;
                StatEvent uaStatData = StatUtil.getInitedStatData();
                uaStatData.setEventInfo(PageCarousel.name, null, null, "event_fullscreen_played_counted", null, null);
                StatUtil.setUniformStatData(uaStatData, eventProperties, PathManager.getInstance().toJsonString(), null, null);
                StatUtil.reportUAStream(uaStatData);
                StatUtil.reportCustomEvent("fullscreen_played_counted", eventProperties);
            }
            int pageIndex = episodeAdapter.getCurrentPage();
            int pageSize = episodeAdapter.getPageSize();
            CarouselManager.getInstance().setActiveChannel(selectedChannel, false);
            // The list shows one page, so the absolute index is page times page size plus the row.
            // Page 2, size 5 and row 3 select video 13.
            CarouselManager.getInstance().selectVideo(pageIndex * pageSize + position);
            // Resetting the tracker before playCurrentVideo makes the chosen episode start from
            // its beginning rather than from the old video's position.
            CarouselVideoPosition.getInstance().reset();
            playCurrentVideo();
            showPrepareLayer();

        }

        errorView.hide();
        // Removing both runnables before the post keeps a single pending instance of each.
        handler.removeCallbacks(hideMenuRunnable);
        handler.removeCallbacks(showMenuRunnable);
        handler.post(showMenuRunnable);
    }

    //剧集左右切换的时触发滚动
    @Override
    public void onScrollStateChanged(AbsHListView absHListView, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsHListView absHListView, int firstVisibleItemIndex, int visibleItemCount, int totalItemCount)
    {
        // Arrows are updated from the adapter's page state, not from the scroll values. With no
        // pages on either side both arrows hide; otherwise each arrow shows only when its side has
        // a page.
        if (episodeAdapter == null)
            return;
        if (!episodeAdapter.hasNextPage() && !episodeAdapter.hasPreviousPage())
        {
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
        }
        else if (!episodeAdapter.hasPreviousPage())
        {
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        }
        else if (!episodeAdapter.hasNextPage())
        {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
        }
        else
        {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        }

    }

    public void setFocus(boolean isFocus)
    {
        // With true, focus goes to the titles and the first title is selected. With false, nothing
        // happens.
        if (isFocus)
        {
            titleLayout.requestFocus();
            titleLayout.selectItem(0);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener)
    {
        onItemClickListener = listener;
        // The listener is applied at once only when the episode list already exists.
        if (episodeList != null)
        {
            episodeList.setItemClickListener(onItemClickListener);
        }
    }

    public void setSelectionInt(int position)
    {
        // The adapter keeps the absolute index while the list gets the row within the current
        // page, so index 12 with a page size of 5 selects row 2.
        if (episodeAdapter != null)
        {
            episodeAdapter.notifyDataSetChanged();
            episodeAdapter.setCurrentIndex(position);
            if (episodeList != null)
            {
                episodeList.setSelection(position % episodeAdapter.getPageSize());
            }
        }
    }

    /**
     * These fields keep the same instances for the activity's lifetime, which lets removeCallbacks
     * cancel what was posted earlier.
     */
    private Runnable hideMenuRunnable = new CarouselShowRunnable(this);
    private Runnable showMenuRunnable = new CarouselHideRunnable(this);

    @Override
    public void onShowToastInfo(int identifyId, int code)
    {
        // The identifyId from the player is used as a string resource id, and code is not used.
        showToastTipsTop(getResources().getString(identifyId));
    }


    @Override
    public void onCompletion(String model)
    {
        //继续播放下一个视频
        CarouselVideoPosition.getInstance().reset();
        TVCommonLog.d(logTag, "tvdev  onCompletion: " + CarouselManager.getInstance().getCurrentVideo().vid);
        CarouselManager.getInstance().nextVideo();//跳转到下一个视频
        playCurrentVideo();

        // 上报播放完成
        if (!TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId()) && CarouselManager.getInstance().getCurrentVideo() != null)
        {
            long playEndTime = System.currentTimeMillis();
            long timeSpan = playEndTime - playStartTime;
            TVCommonLog.d("CarouselPlayerActivity", "______tvdev fullscreen_played_counted timespan: " + timeSpan);
            Properties eventProperties = new Properties();
            eventProperties.put("play_time_span", "" + timeSpan);
            eventProperties.put("play_serial_num", playSerialNum);
            eventProperties.put("is_play_completed", "true");
            eventProperties.put("channel", CarouselManager.getInstance().getActiveChannelId());
            eventProperties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
            eventProperties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);

            StatEvent uaStatData = StatUtil.getInitedStatData();
            uaStatData.setEventInfo(UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY.name, null, null, "event_fullscreen_played_counted", null, null);
            StatUtil.setUniformStatData(uaStatData, eventProperties, PathManager.getInstance().toJsonString(), null, null);
            StatUtil.reportUAStream(uaStatData);
            StatUtil.reportCustomEvent("fullscreen_played_counted", eventProperties);
        }
    }

    @Override
    public boolean onError(int model, int what, int extra, String detailInfo, Object errInfo)
    {
        // Every error is reported except the one where model and what are both 255; for example,
        // 255 and 100 is still reported.
        if(model!=255||what!=255)
        {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "carouselPlayer", model, what, detailInfo+"&cid="+(videoView!=null?videoView.getCid():"")+"&vid="+(videoView!=null?videoView.getVid():""));
        }
        TVCommonLog.e(logTag, "model == " + model + " what == " + what + " extra == " + extra + " detailInfo == " + detailInfo);
        // A non-null errInfo is cast to TVK_NetVideoInfo, so the player must pass that type or
        // null here.
        if (errInfo != null)
        {
            TVK_NetVideoInfo info = (TVK_NetVideoInfo) errInfo;
            TVCommonLog.e(logTag, "onError getErrInfo " + info.getErrInfo());
        }
        else
        {
            TVCommonLog.e(logTag, "obj == null");
        }

        // Any toast and the loading layer are removed before the error tip is shown, and a retry
        // listener is attached to the error view.
        cancelToastTips();
        hidePrepareLayer();

        if (errorView != null)
        {
            errorView.setRetryListener(new CarouselClickListener(this));
        }

        // isLastDefinition stays true when there is no player and is passed to doErrorTip as the
        // fallback. When that call returns true, focus leaves the player view.
        boolean isLastDefinition = true;
        if (videoView != null)
        {
            isLastDefinition = videoView.isHighestDefinition();
        }

        if (PlayerUtil.doErrorTip(getApplicationContext(), model, what, extra, detailInfo, errorView, playerListener, 3, isLastDefinition) && videoView != null)
        {
            videoView.clearFocus();
        }

        // Always returns false, whether or not a tip was shown.
        return false;
    }

    @Override
    public void onDefinitionChoose(String currentDef, ArrayList<String> definitions, Map<String, String> displayNames)
    {
        // The player's definition list can arrive before the menu exists; setupDefMenuView stores
        // it in the adapter either way.
        setupDefMenuView(currentDef, definitions, displayNames);
    }

    @Override
    public void onVideoPrepared()
    {
        hidePrepareLayer();

        // 上报视频播放开始
        Properties eventProperties = new Properties();
        // cid and vid are added to player_start only when not empty, and the other fields are
        // always sent.
        String cid = videoView.getCid();
        if(!TextUtils.isEmpty(cid))
            eventProperties.put("cid", cid);
        String vid = videoView.getVid();
        if(!TextUtils.isEmpty(vid))
            eventProperties.put("vid", vid);
        eventProperties.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
        eventProperties.put("video_type_ex", "Carousel");
        eventProperties.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl()+ "");
        TVCommonLog.e(logTag, "tvdev video_type: " + AndroidNDKSyncHelper.getVideoTypeImpl() + ", palyer_path: " + AndroidNDKSyncHelper.getUserRoutesImpl());

        UniformStatConstants.Page Pagecarousel = UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY;
        StatEvent uaStatData = StatUtil.getInitedStatData();
        uaStatData.setEventInfo(Pagecarousel.name, null, null, "event_player_start", null, null);
        StatUtil.setUniformStatData(uaStatData, eventProperties, PathManager.getInstance().toJsonString(), null, null);
        StatUtil.reportUAStream(uaStatData);
        StatUtil.reportCustomEvent("player_start", eventProperties);

        // The start time is reset at each prepare, so later played-time reports measure from when
        // this video became ready.
        playStartTime = System.currentTimeMillis();
        // Sends the extra played-counted report once per serial number. Clearing firstPlayCounted
        // first keeps later prepares from repeating it until onDestroy sets it again.
        if (firstPlayCounted && !TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId()) && CarouselManager.getInstance().getCurrentVideo() != null)
        {
            firstPlayCounted = false;
            TVCommonLog.d("CarouselPlayerActivity", "______tvdev fullscreen_played_counted: " + playStartTime);
            Properties eventProperties2 = new Properties();
            eventProperties2.put("play_serial_num", playSerialNum);
            eventProperties2.put("channel", CarouselManager.getInstance().getActiveChannelId());
            eventProperties2.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
            eventProperties2.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);

            StatEvent uaStatData2 = StatUtil.getInitedStatData();
            uaStatData2.setEventInfo(UniformStatConstants.Page.PAGE_CAROUSEL_PLAYER_ACTIVITY.name, null, null, "event_fullscreen_played_counted", null, null);
            StatUtil.setUniformStatData(uaStatData2, eventProperties2, PathManager.getInstance().toJsonString(), null, null);
            StatUtil.reportUAStream(uaStatData2);
            StatUtil.reportCustomEvent("fullscreen_played_counted", eventProperties2);
        }


        final String pt = Cocos2dxHelper.getPt();
        // For these pt values, the connectivity receiver is unregistered before it is registered
        // again. Otherwise every prepare would add another registration; the caught exceptions
        // cover the first prepare, when nothing is registered yet.
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL"))
        {
            //先注销之前注册的网络监听
            try
            {
                unregisterReceiver(networkStateReceiver);
            }
            catch (IllegalArgumentException e)
            {
                TVCommonLog.i(logTag, "mNetworkStateReceiver not register");
            }
            catch (Throwable e)
            {
                TVCommonLog.i(logTag, "mNetworkStateReceiver not register1");
            }
            //注册正在播放中的网络连接监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//增加网络连接变化监听
            registerReceiver(networkStateReceiver, intentFilter);
            TVCommonLog.i(logTag, "### onVideoPrepared register NetworkStateReceiver.");
        }
    }

    @Override
    public void onVideoPlayPos(long position, long duration, long playable, boolean isPaused)
    {
        // Each progress tick is stored in the shared position tracker; duration, playable length
        // and the pause flag are ignored.
        CarouselVideoPosition.getInstance().updatePosition(position);
    }

    /**
     * 每秒下载网络速率
     *
     * @param speed
     */
    @Override
    public void onVideoPerSecondRxBytes(String speed)
    {
        if (networkSpeedText != null)
        {
            // The player's speed text is shown as it is, and the view is checked for null.
            networkSpeedText.setText(speed);
        }
    }

    @Override
    public void onVideoPreparing()
    {
        // A prepare that starts without any user action, such as after completion, also shows the
        // loading layer.
        showPrepareLayer();
    }

    @Override
    public void onAdPrepared()
    {
    }

    @Override
    public void onAdPreparing()
    {
    }

    @Override
    public void onVideoStAndPayChInfo(int chId, int headCtrl)
    {
        // Any channel info other than 2 skips to the next video in the carousel, and 2 keeps the
        // current one playing.
        if (chId != 2)
        {
            CarouselManager.getInstance().nextVideo();
            playCurrentVideo();
        }
    }

    @Override
    public void onVideoSwitchDefinition(String definition)
    {
        // The chosen definition is saved as the system setting, which the next playCurrentVideo
        // reads as its starting definition.
        AppUtils.setSystemDefinitionSetting(definition, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Only the first focus gain starts playback; autoPlayStarted blocks later ones, and the
        // focus flag is passed on to super.
        if (hasFocus && !autoPlayStarted)
        {
            showPlayerMenu();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //释放当前的播放器。
    @Override
    protected void onDestroy()
    {
        if (videoView != null)
        {
            // All listeners are cleared before recycle, so no callback reaches this activity while
            // the player is torn down.
            videoView.setCompletionListener(null);
            videoView.setErrorListener(null);
            videoView.setPlayProgressListener(null);
            videoView.setPrepareListener(null);
            videoView.setAdPreparationListener(null);
            videoView.setPayChInfoListener(null);
            videoView.setMenuClickListener(null);
            videoView.setToastInfoListener(null);
            videoView.setDefinitionChooseListener(null);
            videoView.recycle(0);

            // A new serial number and a reset first-play flag make the next carousel session
            // report as a fresh play.
            playSerialNum = UUID.randomUUID().toString();
            firstPlayCounted = true;
        }
        final String pt = Cocos2dxHelper.getPt();
        // The network receiver is unregistered under the same pt test used to register it; the
        // exceptions are caught because it may never have been registered.
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL"))
        {
            //注销网络状态监听
            try
            {
                unregisterReceiver(networkStateReceiver);
            }
            catch (IllegalArgumentException e)
            {
                TVCommonLog.i(logTag, "mNetworkStateReceiver not register, unregister err");
            }
            catch (Throwable e)
            {
                TVCommonLog.i(logTag, "mNetworkStateReceiver not register1, unregister err");
            }
        }
        // 注销ScreenOffReceiver
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ"))
        {
            // The screen-off receiver is unregistered without a guard, because onCreate registered
            // it under the same pt test.
            unregisterReceiver(screenOffReceiver);
        }

        super.onDestroy();

        // After super.onDestroy, the app is shut down when the destroyed check on the application
        // class returns true.
        if (QQLiveTV.isQQLiveTVDestroyed())
        {
            TVCommonLog.i(logTag, "QQLiveTv has been destroyed! exit app");
            terminateApp();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {

        boolean flag = false;
        // 处理焦点事件，将其传递到菜单层，而不是视频播放层
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The order of checks matters: moving the episode list first means a title
                    // that gains focus is not checked again. With the checks swapped, an up press
                    // from definitions would move focus to the episode list and then on to the
                    // titles.
                    if (episodeList.isFocused())
                    {
                        flag = titleLayout.requestFocus();
                    }
                    if (definitionView.getListView().isFocused())
                    {
                        flag = episodeList.requestFocus();
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // In the same way, the episode check comes first, so a down press from the
                    // titles stops at the episode list instead of running on to definitions.
                    if (episodeList.isFocused())
                    {
                        flag = definitionView.requestFocus();
                    }
                    if (titleLayout.isFocused())
                    {
                        flag = episodeList.requestFocus();
                    }
                    break;
                default:
                    break;
            }

        }
        // The event counts as handled when a focus move succeeded or super handled it.
        if (flag || super.dispatchKeyEvent(event))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Passed to the definition row in createDefinitionView.
     */
    public View.OnKeyListener monKeyListener = new CarouselKeyListener(this);

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean isProcessed = false;
        // While the menu is visible, every key release restarts the 6000 ms delay for
        // showMenuRunnable, and the menu key posts it at once. Unknown keys restart the delay but
        // are still passed to super.
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE)
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (definitionView.getFocusedChild() != null || definitionView.hasFocus())
                    {
                        TVCommonLog.d("", "################ onKeydown focus item:" + definitionView.getSelectedDefinition());
                        // The 4K tip is shown only when a definition item has focus and "uhd" is
                        // selected on a device without 4K support.
                        if (definitionView.getFocusedChild() != null)
                        {
                            if (definitionView.getSelectedDefinition().equals("uhd") && !AndroidNDKSyncHelper.isSupport4kDefinition())
                            {
                                showUhdTips();
                            }

                        }
                    }

                    handler.removeCallbacks(hideMenuRunnable);
                    handler.removeCallbacks(showMenuRunnable);
                    handler.postDelayed(showMenuRunnable, 6000);
                    isProcessed = true;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    handler.removeCallbacks(hideMenuRunnable);
                    handler.removeCallbacks(showMenuRunnable);
                    handler.post(showMenuRunnable);
                    isProcessed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Moving up into the episode list removes the 4K tip, since the definition row
                    // no longer has focus.
                    if (episodeList.hasFocus())
                    {
                        hideUhdTips();
                    }
                    handler.removeCallbacks(hideMenuRunnable);
                    handler.removeCallbacks(showMenuRunnable);
                    handler.postDelayed(showMenuRunnable, 6000);
                    isProcessed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (definitionView.getFocusedChild() != null || definitionView.hasFocus())
                    {
                        TVCommonLog.d("", "################ onKey left or right focus item:" + definitionView.getSelectedDefinition());

                        // Left and right update the tip for the newly selected definition: it is
                        // shown for "uhd" without 4K support and hidden for any other definition.
                        if (definitionView.getSelectedDefinition().equals("uhd"))
                        {
                            if (!AndroidNDKSyncHelper.isSupport4kDefinition())
                            {
                                showUhdTips();
                            }
                        }
                        else
                        {
                            hideUhdTips();
                        }
                    }

                    handler.removeCallbacks(hideMenuRunnable);
                    handler.removeCallbacks(showMenuRunnable);
                    handler.postDelayed(showMenuRunnable, 6000);
                    isProcessed = true;
                    break;
                default:
                    handler.removeCallbacks(hideMenuRunnable);
                    handler.removeCallbacks(showMenuRunnable);
                    handler.postDelayed(showMenuRunnable, 6000);
                    break;
            }
        }

        if (isProcessed || super.onKeyUp(keyCode, event))
        {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // Back with the menu open posts showMenuRunnable at once and does not leave. With the menu
        // closed, it reports the exit and falls back to the default back handling.
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE)
        {
            handler.removeCallbacks(hideMenuRunnable);
            handler.removeCallbacks(showMenuRunnable);
            handler.post(showMenuRunnable);
        }
        else
        {
            // 上报退出Activity
            if (videoView != null)
            {
                videoView.reportEventWithType("CarouselPlayerActivity", "event_player_exit", null, "click");
            }

            super.onBackPressed();
        }

    }

    public String getReportString()
    {
        // Adds identity and player fields to the login properties and returns the result as a JSON
        // string. On a JSONException, the fields added before the failure stay in the string.
        final JSONObject x = QQLiveUtils.getLoginCommonProperties();
        try
        {
            x.put("guid", Cocos2dxHelper.getGUID());
            x.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            x.put("appid", "YOUR_APP_ID");
            x.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            x.put("video_type_ex", "Carousel");
            x.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        }
        catch (JSONException e)
        {
            TVCommonLog.d(logTag, e.getMessage());
        }
        return x.toString();
    }

    //创建播放器，申请音频焦点，开始播放。
    final void initPlayer()
    {

        // Requests audio focus, registers this activity as every player listener and tags the
        // page, then creates the player. Every listener is set before createMediaPlayer, so no
        // early callback is lost.
        audioManager = ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null)
        {
            if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                TVCommonLog.i(logTag, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }
        videoView.setCompletionListener(this);
        videoView.setErrorListener(this);
        videoView.setPlayProgressListener(this);
        videoView.setPrepareListener(this);
        videoView.setAdPreparationListener(this);
        videoView.setPayChInfoListener(this);
        videoView.setMenuClickListener(this);
        videoView.setToastInfoListener(this);
        videoView.setDefinitionChooseListener(this);
        videoView.setPageCid("CarouselPlayerActivity");

        // If the player cannot be created, the activity finishes. Otherwise the position tracker
        // is paused and the current video is played.
        if (!videoView.createMediaPlayer(QQLiveApplication.getAppContext()))
        {
            finish();
            TVCommonLog.e(logTag, "initData.creat mediaplayer fail.");
        }
        else
        {
            CarouselVideoPosition.getInstance().pause();
            playCurrentVideo();
        }

    }

    public IpCheckResult parseIpRet(String ipRet)
    {
        // Null input gives null. Valid JSON gives a result holding the exem integer and exinfo
        // with every hyphen removed, so {"exem":3,"exinfo":"a-b"} gives code 3 and info "ab". A
        // missing key or bad JSON is logged and gives null.
        if (ipRet == null)
        {
            return null;
        }
        IpCheckResult result = null;
        try
        {
            JSONObject object = new JSONObject(ipRet);
            int exem = object.getInt("exem");
            String exinfo = object.getString("exinfo").replace("-", "");
            result = new IpCheckResult(this);
            result.setCode(exem);
            result.setInfo(exinfo);
        }
        catch (JSONException e)
        {
            TVCommonLog.e(logTag, e.getMessage());
        }
        return result;
    }

    public void setupDefMenuView(String currentDef, ArrayList<String> definitions, Map<String, String> displayNames)
    {
        // The adapter is created here if needed, so definitions sent by the player before the menu
        // exists are kept. The row selection is updated only once definitionView exists.
        if (definitionAdapter == null)
        {
            definitionAdapter = new DefinitionMenuAdapter(this);
        }
        definitionAdapter.setDefinitions(definitions);
        definitionAdapter.setDisplayNames(displayNames);
        definitionAdapter.notifyDataSetChanged();
        if (definitionView != null)
        {
            for (int i = 0; i < definitions.size(); i++)
            {
                if (TextUtils.equals(definitions.get(i), currentDef))
                {
                    definitionView.setSelectedPosition(i);
                }
            }
        }
    }

    public void onDefSwitchLogin(String definition)
    {
        // The definition and the flag are stored before the login page opens; onStop reads the
        // flag, and switchDefinitionLogin uses the stored definition.
        this.mDefSwitchLogin = definition;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void resumeDefinitionLogin()
    {
        // When login does not switch the definition, the paused player is resumed after the base
        // class has run.
        super.resumeDefinitionLogin();
        if (videoView != null)
        {
            videoView.resume();
        }
    }

    @Override
    protected void switchDefinitionLogin()
    {
        super.switchDefinitionLogin();
        if (videoView != null)
        {
            // index falls back to 1 when the player has no definition list; otherwise it is the
            // stored definition's position in that list.
            int index = 1;
            videoView.switchDefinitionDirectly(mDefSwitchLogin);
            videoView.mCurrentDefinition = mDefSwitchLogin;
            if (videoView.getDefinitionList() != null)
            {
                index = videoView.getDefinitionList().indexOf(mDefSwitchLogin);
            }
            definitionView.setSelectedPosition(index);
            showPrepareLayer();
        }
    }
}
