/*
 * Builds the bottom menu of the carousel player. It stacks a scrolling row of channel titles, a
 * paged list of the chosen channel's videos shown five at a time, a divider and a definition row,
 * plus a tip over the definition row on devices without 4K support. A caller passes the channel
 * groups to setChannelData and then calls prepare2 once; prepare2 builds the titles and the
 * adapter. Selecting or clicking a title then loads that channel's videos through setDataList. The
 * view tracks the channel on screen (currentChannel) apart from the channel whose video plays
 * (playingChannel), and it marks the playing video only while the two match. Selecting the last
 * loaded video saves that position for the channel and reports the loaded count to
 * channelChangeListener, so that a later updateChannelVideos can bring back the same page and
 * slot.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.activity.SelectAndSeeActivity;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.core.model.VideoGroup;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlivetv.model.episode.EpisodeListAdapter;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.CarouselTitleLayout;
import com.tencent.qqlivetv.widget.ItemClickListener;
import com.tencent.qqlivetv.widget.ItemViewHolder2;
import com.tencent.qqlivetv.widget.OnItemClickListener;
import com.tencent.qqlivetv.widget.OnItemSelectedListener;
import com.tencent.qqlivetv.widget.OnScrollListener;
import com.tencent.qqlivetv.widget.PageHListView;
import com.tencent.qqlivetv.widget.TVLinearLayoutItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Registers itself as the listener for title selection and clicks, episode selection, clicks and
 * scrolling, so every user action comes back to the methods below.
 */
public class VideoPlayerMenuChannelView extends RelativeLayout implements TVLinearLayoutItemListener, OnItemSelectedListener, ItemClickListener, OnScrollListener, OnItemClickListener {
    private static final String TAG = "VideoPlayerMenuChannelView";
    PageHListView episodeListView = null;
    /**
     * Title of the channel whose videos fill the episode list right now; setChannelData and title
     * selection or clicks change it.
     */
    private String currentChannel;
    /**
     * Title of the channel that holds the playing video; prepare2, episode clicks and
     * setSelectedChannel set it.
     */
    private String playingChannel;
    private String currentVid;
    private Context context;
    private EpisodeListAdapter episodeAdapter = null;
    private LinearLayout menuContainer;
    private RelativeLayout rootLayout;
    private ImageView leftArrow = null;
    private ImageView rightArrow = null;
    private int screenWidth;
    private int screenHeight;
    private int itemWidth;
    /**
     * Set once prepare2 has run, so later calls to prepare2 return early and do not rebuild the
     * titles or the adapter.
     */
    private boolean isReady = false;
    private List<VideoGroup> channelList;
    /**
     * Maps a channel title to the absolute video index saved when the last loaded item was
     * selected; setDataList uses it to restore the page and slot after more videos arrive.
     */
    private Map<String, Integer> lastSelectedPositions = new HashMap<>();
    MenuActionListener interactionListener = null;
    /**
     * Starts true, so the first title selection loads the list even when it names the channel
     * already in currentChannel; it also stops setChannelData from pushing data before that first
     * selection.
     */
    private boolean needRefresh = false;
    private OnDefinitionSelectedListener channelChangeListener = null;
    private ImageView uhdTipArrow;
    private TextView uhdTipText;
    private EpisodePageListener pageListener = null;
    /**
     * One key listener shared by the definition row, the episode list and the title row once
     * prepare2 wires them.
     */
    public OnKeyListener keyListener = new ChannelViewKeyListener(this);
    DefinitionView definitionView;
    CarouselTitleLayout titleLayout;

    // Index of the video in the playing channel, or -1 when another channel is shown.
    private int findPlayingVideoIndex(String str) {
        // Returns -1 when the title row is missing, when the selected title is not the playing
        // channel, when the playing channel has no videos, or when the vid is empty or not found.
        if (this.titleLayout != null) {
            if (!TextUtils.equals(this.channelList.get(this.titleLayout.getSelectedIndex()).getTitle(), this.playingChannel)) {
                return -1;
            }
            // Because of the check above, the selected title and playingChannel name the same
            // channel here, so searching the playing channel's list searches the one on screen.
            List videos = this.channelList.get(getChannelIndex(this.playingChannel)).getVideos();
            if (videos != null && !videos.isEmpty() && !TextUtils.isEmpty(str)) {
                for (int i = 0; i < videos.size(); i++) {
                    if (str.equals(((Video) videos.get(i)).getId())) {
                        return i;
                    }
                }
                return -1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Linear search by video id; returns the first match, or -1 for a null or empty list, an empty
     * id or no match.
     */
    private int findVideoIndex(List<Video> list, String str) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(str)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (str.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Reads the real display size of the host Activity, so the context passed to the
        // constructor must be an Activity.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Takes the left margin twice plus four gaps of 15 px (scaled from a 1920-px-wide design),
        // which is the space that five items and their gaps leave over.
        this.itemWidth = getResources().getDimensionPixelOffset(ResHelper.getDimenResIDByName(this.context, "player_menu_margin_left")) * 2
                + ((int) (((float) this.screenWidth) * 15.0f / 1920.0f)) * 4;
        // Splits what remains across five items; if the margin were 40 px on a 1920-px screen,
        // (1920 - 80 - 60) / 5 gives 356 px per item.
        this.itemWidth = (this.screenWidth - this.itemWidth) / 5;
        // The menu, title row and episode list heights are fixed fractions of the screen height,
        // about 545, 80 and 300 px on a 1080-px-high screen.
        int i = (int) (((float) this.screenHeight) * 0.5046296f);
        int i2 = (int) (((float) this.screenHeight) * 0.074074075f);
        int i3 = (int) (((float) this.screenHeight) * 0.2777778f);
        this.rootLayout = new RelativeLayout(this.context);
        // Full width, with the menu height computed above, anchored to the bottom of the parent
        // frame (gravity 80 is BOTTOM).
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, i, 80));
        this.menuContainer = new LinearLayout(this.context);
        this.menuContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, i));
        // Vertical stack, so children appear in the order they are added: titles, episodes,
        // divider, definitions.
        this.menuContainer.setOrientation(1);
        this.menuContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "carousel_player_menu_bg"));
        this.rootLayout.addView(this.menuContainer);
        initTitleLayout(i2);
        initEpisodeListView(i3);
        initDefinitionView();
        initUhdTip();
        addView(this.rootLayout);
        this.titleLayout.setFocusableInTouchMode(true);
        // Marks the list for reload on the first title selection; see needRefresh.
        this.needRefresh = true;
    }

    private void initEpisodeListView(int i) {
        // Inflates the list layout, then takes the paged list and its two page arrows from it by
        // resource name.
        View inflate = View.inflate(this.context, ResHelper.getLayoutResIDByName(this.context, "layout_fragment_carousel_list"), null);
        this.episodeListView = (PageHListView) inflate.findViewById(ResHelper.getIdResIDByName(this.context, "episode_list"));
        this.episodeListView.setSpacing((int) (((float) this.screenWidth) * 15.0f / 1920.0f));
        this.leftArrow = (ImageView) inflate.findViewById(ResHelper.getIdResIDByName(this.context, "player_menu_episode_arrow_left"));
        this.rightArrow = (ImageView) inflate.findViewById(ResHelper.getIdResIDByName(this.context, "player_menu_episode_arrow_right"));
        // During init the adapter field is still null; prepare2 later creates the adapter and sets
        // it on this list.
        this.episodeListView.setAdapter(this.episodeAdapter);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(-1, i));
        this.episodeListView.setOnItemClickListener((ItemClickListener) this);
        this.episodeListView.setOnScrollListener((OnScrollListener) this);
        this.episodeListView.setOnItemSelectedListener((OnItemSelectedListener) this);
        this.menuContainer.addView(inflate);
    }

    /**
     * Pushes a channel's videos into the adapter, then either restores a saved position or selects
     * the playing video.
     */
    private void setDataList(ArrayList<Video> list) {
        if (list == null) {
            TVCommonLog.i(TAG, "setDataList videoList==null");
            return;
        }
        TVCommonLog.i(TAG, "setDataList videoList.size()" + list.size());
        this.episodeAdapter.setVideos(list);
        this.episodeAdapter.setTotalCount(list.size());
        // A saved position exists only after the last loaded item of this channel was selected, so
        // more videos were fetched and the user's place must be kept.
        if (this.lastSelectedPositions.containsKey(this.currentChannel)) {
            this.episodeAdapter.updateCurrentIndex(findPlayingVideoIndex(this.currentVid));
            // Turns the saved absolute index into page and slot; with index 12 and page size 5,
            // the page is 2 and slot 2 is selected below.
            this.episodeAdapter.setCurrentPage(this.lastSelectedPositions.get(this.currentChannel).intValue() / this.episodeAdapter.getPageSize());
            this.episodeListView.selectItem(this.lastSelectedPositions.get(this.currentChannel).intValue() % this.episodeAdapter.getPageSize());
            TVCommonLog.i(TAG, "setDataList curPageIndex" + this.episodeAdapter.getCurrentPage() + ":" + this.episodeListView.getSelection());
            return;
        }
        // With no saved position, selects the playing video's slot, or slot 0 when the playing
        // video is not in this channel.
        selectEpisode(findPlayingVideoIndex(this.currentVid));
        this.episodeAdapter.notifyDataSetChanged();
    }

    private void initDefinitionView() {
        View divider = new View(this.context);
        // A 2-px full-width line with a top margin scaled from a 1080-px-high design, separating
        // the episodes from the definitions.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 2);
        dividerParams.topMargin = (int) (((float) this.screenHeight) * 15.0f / 1080.0f);
        divider.setBackgroundResource(ResHelper.getColorResIDByName(this.context, "wihte10"));
        divider.setLayoutParams(dividerParams);
        divider.setFocusable(false);
        this.menuContainer.addView(divider);
        this.definitionView = new DefinitionView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(ResHelper.getDimenResIDByName(this.context, "player_menu_margin_left"));
        this.definitionView.setLayoutParams(layoutParams);
        this.menuContainer.addView(this.definitionView);
    }

    private void initTitleLayout(int i) {
        this.titleLayout = new CarouselTitleLayout(this.context);
        // Horizontal row (orientation 0) centred horizontally (gravity 1), placed inside a
        // HorizontalScrollView so a long list of titles can scroll.
        this.titleLayout.setOrientation(0);
        this.titleLayout.setGravity(1);
        this.titleLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.titleLayout.setOnItemSelectedListener((TVLinearLayoutItemListener) this);
        HorizontalScrollView scrollView = new HorizontalScrollView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, i);
        Context context = this.context;
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_margin_left"));
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_margin_right"));
        scrollView.setLayoutParams(layoutParams);
        scrollView.addView(this.titleLayout);
        this.menuContainer.addView(scrollView);
    }

    /**
     * Creates the tip text and arrow only if missing, hides them (4 is INVISIBLE) and puts them in
     * the root layout so they can be placed freely over the menu.
     */
    private void initUhdTip() {
        if (this.uhdTipText == null) {
            this.uhdTipText = new TextView(this.context);
            this.uhdTipText.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            this.uhdTipText.setGravity(17);
            this.uhdTipText.setText(this.context.getString(ResHelper.getStringResIDByName(this.context, "player_menu_definition_uhd_unsupport")));
        }
        if (this.uhdTipArrow == null) {
            this.uhdTipArrow = new ImageView(this.context);
            this.uhdTipArrow.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        }
        this.uhdTipArrow.setVisibility(4);
        this.uhdTipText.setVisibility(4);
        this.rootLayout.addView(this.uhdTipText);
        this.rootLayout.addView(this.uhdTipArrow);
    }

    /**
     * Shows the tip only when the device lacks 4K support and all three views exist; otherwise it
     * leaves the tip as it was.
     */
    final void updateUhdTipPosition() {
        if (!AndroidNDKSyncHelper.isSupport4kDefinition() && this.uhdTipText != null && this.uhdTipArrow != null && this.definitionView != null) {
            int itemWidth = this.definitionView.getItemWidth();
            int itemHeight = this.definitionView.getItemHeight();
            this.definitionView.getX();
            float y = this.definitionView.getY();
            int calculateFocusPos = this.definitionView.calculateFocusPos();
            this.uhdTipText.setX((float) calculateFocusPos);
            // Moves the text up one item height from the definition row, then back down 35 px; its
            // height is the item height less 20 px.
            this.uhdTipText.setY(y - ((float) itemHeight));
            this.uhdTipText.setY(this.uhdTipText.getY() + 35.0f);
            this.uhdTipText.setWidth(itemWidth);
            this.uhdTipText.setHeight(itemHeight - 20);
            this.uhdTipText.setBackgroundDrawable(getResources().getDrawable(ResHelper.getDrawableResIDByName(this.context, "bg_video_player_menu_definition_login_tips1")));
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), ResHelper.getDrawableResIDByName(this.context, "bg_video_player_menu_definition_login_tips2"));
            this.uhdTipArrow.setImageBitmap(decodeResource);
            // Centres the arrow under the focused item, less 15 px for the arrow's own half width.
            this.uhdTipArrow.setX((float) ((itemWidth / 2) + calculateFocusPos));
            this.uhdTipArrow.setX(this.uhdTipArrow.getX() - 15.0f);
            // Puts the arrow top on the text's bottom edge: with an item height of 60 and row y
            // 400, the text sits at y 375 with height 40 and the arrow at y 415.
            this.uhdTipArrow.setY(this.uhdTipText.getY() + ((float) itemHeight));
            this.uhdTipArrow.setY(this.uhdTipArrow.getY() - 20.0f);
            this.uhdTipText.setVisibility(0);
            this.uhdTipArrow.setVisibility(0);
        }
    }

    /**
     * Needs channelList to be set whenever the title is non-empty.
     */
    private int getChannelIndex(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < this.channelList.size(); i++) {
                if (str.equals(this.channelList.get(i).getTitle())) {
                    return i;
                }
            }
        }
        // An empty or unknown title falls back to the first channel, so callers never get -1 from
        // here.
        return 0;
    }

    // Fills the title bar and returns the index of the current channel.
    private int buildChannelTitles() {
        // Returns -1 only for a missing or empty list; prepare2 checks for that before calling.
        if (this.channelList == null || this.channelList.isEmpty()) {
            return -1;
        }
        this.titleLayout.removeAllViews();
        int i = 0;
        int i2 = 0;
        for (VideoGroup videoGroup : this.channelList) {
            View inflate = LayoutInflater.from(this.context).inflate(ResHelper.getLayoutResIDByName(this.context, "item_carousel_title_menu"), null, false);
            TextView textView = (TextView) inflate.findViewById(ResHelper.getIdResIDByName(this.context, "carsousel_menu_title_item_text"));
            textView.setText(videoGroup.getTitle());
            textView.setTag(videoGroup.getTitle());
            ImageView imageView = (ImageView) inflate.findViewById(ResHelper.getIdResIDByName(this.context, "carsousel_menu_title_underline"));
            ItemViewHolder2 itemViewHolder2 = new ItemViewHolder2();
            itemViewHolder2.title = textView;
            itemViewHolder2.underline = imageView;
            // Two platform values get their own title text colours; any other platform keeps the
            // layout's default colour.
            if ("TCL".equals(Cocos2dxHelper.getPt())) {
                itemViewHolder2.title.setTextColor(getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_tcl")));
            } else if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                itemViewHolder2.title.setTextColor(getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_chiq")));
            }
            inflate.setTag(itemViewHolder2);
            // Each title gets a layout-change listener bound to this view.
            inflate.addOnLayoutChangeListener(new ChannelViewLayoutListener(this));
            this.titleLayout.setOnItemClickListener((OnItemClickListener) this);
            this.titleLayout.addView(inflate);
            // If no title matches currentChannel, the result stays 0, the first channel.
            if (TextUtils.equals(videoGroup.getTitle(), this.currentChannel)) {
                i = i2;
            }
            i2++;
        }
        return i;
    }

    public int getCurrentChannelIndex() {
        return getChannelIndex(this.currentChannel);
    }

    public VideoPlayerMenuChannelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoPlayerMenuChannelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    /**
     * Must run after setChannelData has stored a non-empty channel list; a second call does
     * nothing.
     */
    public void prepare2() {
        if (this.isReady || this.channelList == null || this.channelList.isEmpty()) {
            TVCommonLog.i(TAG, "prepare() isReady=" + this.isReady + ": or channelDatas is null");
            return;
        }
        int index = buildChannelTitles();
        // The channel on screen at start-up is taken as the playing one.
        this.playingChannel = this.channelList.get(index).getTitle();
        ArrayList videos = this.channelList.get(index).getVideos();
        TVCommonLog.i(TAG, "prepare() vidList.size()=" + videos.size());
        this.episodeAdapter = new EpisodeListAdapter(this.context, this.screenHeight, this.screenWidth, this.itemWidth, videos);
        // Five videos per page, the same count used to size itemWidth in init.
        this.episodeAdapter.setPageSize(5);
        if (this.definitionView != null) {
            this.definitionView.setListViewKeyListener(this.keyListener);
        }
        if (this.episodeListView != null) {
            this.episodeListView.setPageKeyListener(this.keyListener);
            this.episodeListView.setAdapter(this.episodeAdapter);
        }
        if (this.titleLayout != null) {
            this.titleLayout.setOnKeyListener(this.keyListener);
            // Selects the current channel's title; that selection reaches
            // onTVLinearLayoutItemSelected only if the title row calls its item-selected listener.
            this.titleLayout.selectItem(index);
        }
        // Highlights the playing video, or selects slot 0 when it is not in this channel.
        selectEpisode(findPlayingVideoIndex(this.currentVid));
        this.isReady = true;
    }

    /**
     * Takes an absolute index or -1; the list selection is the slot within a page, so index 7 with
     * page size 5 selects slot 2. It does not change the adapter's page.
     */
    public void selectEpisode(int i) {
        if (this.episodeAdapter != null) {
            this.episodeAdapter.notifyDataSetChanged();
            this.episodeAdapter.setCurrentIndex(i);
        }
        if (this.episodeListView == null) {
            return;
        }
        // A negative index selects the first slot.
        if (i < 0) {
            this.episodeListView.setSelection(0);
        } else if (this.episodeAdapter != null) {
            this.episodeListView.setSelection(i % this.episodeAdapter.getPageSize());
        }
    }

    public void setInteractionListener(MenuActionListener menuActionListener) {
        this.interactionListener = menuActionListener;
    }

    public void setChannelChangeListener(OnDefinitionSelectedListener onDefinitionSelectedListener) {
        this.channelChangeListener = onDefinitionSelectedListener;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    // Asks for more videos when the last loaded item of the channel is selected.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Absolute index of the selected item: page 2 and slot 3 with page size 5 give 13.
        int currentPage = (this.episodeAdapter.getCurrentPage() * this.episodeAdapter.getPageSize()) + i;
        VideoGroup videoGroup = this.channelList.get(getChannelIndex(this.currentChannel));
        // Continues only when that index is the last loaded video; with 14 loaded, index 13 passes
        // and the listener receives the channel and the count 14.
        if (videoGroup == null || videoGroup.getVideos() == null || this.channelChangeListener == null
                || currentPage != videoGroup.getVideos().size() - 1) {
            return;
        }
        // Saved so that setDataList can return to this spot once more videos arrive for the
        // channel.
        this.lastSelectedPositions.put(this.currentChannel, Integer.valueOf(currentPage));
        this.channelChangeListener.onDefinitionSelected(this.currentChannel, videoGroup.getVideos().size());
    }

    public void setDefinitionListener(ItemClickListener itemClickListener) {
        if (this.definitionView != null) {
            this.definitionView.setItemSelectListener(itemClickListener);
        }
    }

    /**
     * Stores the new vid and, when a list is loaded, marks and selects it in the current page.
     */
    public void updateCurrentVid(String str) {
        this.currentVid = str;
        if (this.channelList != null && !this.channelList.isEmpty() && this.episodeAdapter != null) {
            // Any saved position for the current channel clears every saved position, so the next
            // data load selects the playing video instead of restoring a spot.
            if (this.lastSelectedPositions.containsKey(this.currentChannel)) {
                this.lastSelectedPositions.clear();
            }
            // Moves the highlight only when currentChannel ends with playingChannel and the vid is
            // found there; the slot is the index modulo the page size.
            if (this.currentChannel.endsWith(this.playingChannel)) {
                int index = findVideoIndex(this.channelList.get(getChannelIndex(this.currentChannel)).getVideos(), str);
                if (index != -1) {
                    this.episodeAdapter.setCurrentIndex(index);
                    this.episodeListView.selectItem(index % this.episodeAdapter.getPageSize());
                }
            }
        }
    }

    /**
     * The page listener is stored even when the call then returns early on missing video info or
     * channels.
     */
    public void setChannelData(String str, TVK_PlayerVideoInfo tVK_PlayerVideoInfo, List<VideoGroup> list, EpisodePageListener episodePageListener) {
        this.pageListener = episodePageListener;
        if (tVK_PlayerVideoInfo == null || list == null || list.size() == 0) {
            TVCommonLog.i(TAG, "initEpisodeList ERROR RETURN!!!!");
            return;
        }
        this.channelList = list;
        this.currentChannel = str;
        this.currentVid = tVK_PlayerVideoInfo.getVid();
        // Before prepare2 has built the adapter, or while the first title selection is still
        // pending, the data is only stored and the list is not refreshed.
        if (!this.needRefresh && this.episodeAdapter != null) {
            setDataList(list.get(getChannelIndex(str)).getVideos());
        }
    }

    /**
     * Replaces a channel's videos, found by title with fallback to the first channel, and
     * refreshes the list only when that channel is on screen.
     */
    public void updateChannelVideos(String str, ArrayList<Video> arrayList) {
        int index = getChannelIndex(str);
        this.channelList.get(index).setVideos(arrayList);
        if (str.equals(this.currentChannel) && this.episodeAdapter != null) {
            setDataList(arrayList);
        }
    }

    /**
     * Installs a new definition adapter and selects the entry equal to the given name; if none
     * matches, nothing is selected, and if several match, the last one wins.
     */
    public void setDefinitionOptions(String str, ArrayList<String> arrayList, Map<String, String> map) {
        DefinitionMenuAdapter definitionMenuAdapter = new DefinitionMenuAdapter(this.context);
        definitionMenuAdapter.setDefinitions(arrayList);
        definitionMenuAdapter.setDisplayNames(map);
        this.definitionView.setAdapter(definitionMenuAdapter);
        for (int i = 0; i < arrayList.size(); i++) {
            if (TextUtils.equals((CharSequence) arrayList.get(i), str)) {
                this.definitionView.setSelectedPosition(i);
            }
        }
    }

    /**
     * Falls back to focusing this view when there are no channels or no title row.
     */
    public void requestTitleFocus() {
        if (this.channelList == null || this.channelList.isEmpty() || this.titleLayout == null) {
            requestFocus();
        } else {
            this.titleLayout.requestFocus();
        }
    }

    public void selectDefinition(int i) {
        if (this.definitionView != null) {
            this.definitionView.setSelectedPosition(i);
        }
    }

    /**
     * Marks the given channel as playing and selects its title; an unknown title selects the first
     * one.
     */
    public void setSelectedChannel(String str) {
        if (this.titleLayout != null) {
            this.playingChannel = str;
            this.titleLayout.selectItem(getChannelIndex(str));
        }
    }

    public void hideUhdTip() {
        if (this.uhdTipText != null) {
            this.uhdTipText.setVisibility(4);
        }
        if (this.uhdTipArrow != null) {
            this.uhdTipArrow.setVisibility(4);
        }
    }

    /**
     * Hover and touch both tell the action listener that a key was released before normal handling
     * runs.
     */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent motionEvent) {
        if (this.interactionListener != null) {
            this.interactionListener.onKeyReleased();
        }
        return super.dispatchHoverEvent(motionEvent);
    }

    @Override
    public void onCarouselTitleLayoutItemClick(View view) {
        // Title items are inflated RelativeLayouts whose tag holds the holder, and the title
        // text's tag holds the channel title.
        if (view instanceof RelativeLayout) {
            ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) view.getTag();
            String str = (String) itemViewHolder2.title.getTag();
            if (str != null && this.channelList != null) {
                VideoGroup videoGroup = this.channelList.get(getChannelIndex(str));
                if (videoGroup != null) {
                    // A click shows the channel's videos and moves focus to the episode list; it
                    // does not clear needRefresh.
                    this.currentChannel = str;
                    this.episodeListView.requestFocus();
                    setDataList(videoGroup.getVideos());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Clicking a video makes the channel on screen the playing one.
        if (this.episodeAdapter != null && this.pageListener != null) {
            this.playingChannel = this.currentChannel;
            Intent intent = new Intent();
            // Sends the playing channel's index to the activity in the extra "curChannelPos".
            intent.putExtra("curChannelPos", getChannelIndex(this.playingChannel));
            SelectAndSeeActivity.onPlayerMenuInfoChange(intent);
            // Forwards the absolute index, page times page size plus slot, so page 1 slot 4 with
            // page size 5 reports 9.
            this.pageListener.onItemClicked(adapterView, view, (this.episodeAdapter.getCurrentPage() * this.episodeAdapter.getPageSize()) + i, j);
            this.episodeListView.selectItem(i);
        }
    }

    @Override
    public void onScroll(AbsHListView absHListView, int i, int i2, int i3) {
        // Sets the page arrows from the adapter's pages: no arrows for a single page, only the
        // right one on the first page, only the left on the last, and both in between.
        if (this.episodeAdapter == null) {
            return;
        }
        if (!this.episodeAdapter.hasNextPage() && !this.episodeAdapter.hasPreviousPage()) {
            this.leftArrow.setVisibility(4);
            this.rightArrow.setVisibility(4);
            return;
        }
        if (!this.episodeAdapter.hasPreviousPage()) {
            this.leftArrow.setVisibility(4);
            this.rightArrow.setVisibility(0);
            return;
        }
        if (!this.episodeAdapter.hasNextPage()) {
            this.leftArrow.setVisibility(0);
            this.rightArrow.setVisibility(4);
            return;
        }
        this.leftArrow.setVisibility(0);
        this.rightArrow.setVisibility(0);
    }

    @Override
    public void onScrollStateChanged(AbsHListView absHListView, int i) {
    }

    @Override
    public void onTVLinearLayoutItemSelected(View view) {
        if (view != null && (view instanceof RelativeLayout)) {
            ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) view.getTag();
            if (itemViewHolder2 != null) {
                String str = (String) itemViewHolder2.title.getTag();
                if (str != null && this.channelList != null && !this.channelList.isEmpty()) {
                    VideoGroup videoGroup = this.channelList.get(getChannelIndex(str));
                    if (videoGroup != null) {
                        // On the two named platforms the selected title's underline is removed (8
                        // is GONE).
                        if ("TCL".equals(Cocos2dxHelper.getPt()) || "CHIQ".equals(Cocos2dxHelper.getPt())) {
                            itemViewHolder2.underline.setVisibility(8);
                        }
                        // Reloads only when the channel changes, or once for the first selection
                        // while needRefresh is set.
                        if (!TextUtils.equals(this.currentChannel, str) || this.needRefresh) {
                            this.needRefresh = false;
                            this.currentChannel = str;
                            ArrayList<Video> videos = videoGroup.getVideos();
                            // A channel with no videos yet reports a count of 0 to the listener
                            // instead of loading an empty list.
                            if (videos == null || videos.isEmpty()) {
                                if (this.channelChangeListener != null) {
                                    this.channelChangeListener.onDefinitionSelected(this.currentChannel, 0);
                                }
                            } else {
                                setDataList(videos);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.interactionListener != null) {
            this.interactionListener.onKeyReleased();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // Each time the menu becomes visible (0 is VISIBLE), focus goes to the episode list.
        if (i == 0 && this.episodeListView != null) {
            this.episodeListView.requestFocus();
        }
    }
}
