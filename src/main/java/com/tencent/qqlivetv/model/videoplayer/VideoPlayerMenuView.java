/*
 * Player overlay menu that inflates a layout with definition, playback mode, screen proportion and
 * episode chooser sections, plus a trailer button and a login tip. The player then fills each
 * section with data and listeners. One MenuViewKeyListener is attached to every section as its
 * data arrives, so all sections share key handling. The episode chooser counts as showing only
 * when its video list is ready, and that flag drives padding, focus and key wiring in
 * initMenuFocus and setEpisodeVisibility. Touch and hover on the menu call onKeyReleased on the
 * touch listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlivetv.model.episode.EpisodeHListChooserView;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VideoPlayerMenuView extends RelativeLayout {
    /**
     * Kept for inflation and for looking up resources by name.
     */
    private Context context = null;

    EpisodeHListChooserView episodeMenu = null;
    CircleModeViewText playbackMenu = null;
    DefinitionViewText definitionMenu = null;
    ProportionViewText proportionMenu = null;

    /**
     * Receives onKeyReleased on every touch or hover that reaches this view.
     */
    MenuActionListener touchListener = null;
    /**
     * Shared key listener handed to each section once that section has data.
     */
    public OnKeyListener onKeyListener = null;
    /**
     * Makes initMenuFocus do its setup only once per view instance.
     */
    private boolean menuInitialized = false;
    View trailerButton  = null;//预告按钮

    private TextView loginTips = null;
    private android.widget.ImageView loginTipsArrow = null;
    private View menuRoot = null;

    public VideoPlayerMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be created before initViews, which attaches it to the trailer button; in the
        // reverse order null would be attached.
        onKeyListener = new MenuViewKeyListener(this);
        this.context = context;
        initViews();
    }

    /**
     * Depends only on the chooser's list being ready, not on its View visibility.
     */
    final boolean isEpisodeMenuShowing() {
        if(episodeMenu != null && episodeMenu.getVideoListReady()) {
            return true;
        }
        return false;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this view, so the findViewById
        // calls below search them.
        inflater.inflate(ResHelper.getLayoutResIDByName(context, "layout_video_player_menu"), this, true);

        // IDs are resolved by name at runtime. The unguarded calls below assume the layout
        // contains the playback, trailer, proportion and login views.
        menuRoot = findViewById(ResHelper.getIdResIDByName(context, "menu_root"));
        definitionMenu = (DefinitionViewText)findViewById(ResHelper.getIdResIDByName(context, "definition_menu"));  //清晰度
        playbackMenu = (CircleModeViewText)findViewById(ResHelper.getIdResIDByName(context, "playback_menu"));  //播放模式
        proportionMenu = (ProportionViewText)findViewById(ResHelper.getIdResIDByName(context, "proportion_menu"));  //屏幕比例
        episodeMenu = (EpisodeHListChooserView)findViewById(ResHelper.getIdResIDByName(context, "episode_menu"));  //选集
        trailerButton = findViewById(ResHelper.getIdResIDByName(context, "btn_trailer"));
        loginTips = (TextView)findViewById(ResHelper.getIdResIDByName(context, "login_tips"));
        loginTipsArrow = (android.widget.ImageView)findViewById(ResHelper.getIdResIDByName(context, "login_tips_arrow"));

        // The playback mode section appears only in child mode; proportion and the login tip start
        // hidden until later calls reveal them.
        if (isChildMode()) {
            playbackMenu.setVisibility(View.VISIBLE);
        } else {
            playbackMenu.setVisibility(View.GONE);
        }
        trailerButton.setOnKeyListener(onKeyListener);
        proportionMenu.setVisibility(View.GONE);  //屏幕比例设为默认隐藏
        loginTips.setVisibility(View.GONE);
        loginTipsArrow.setVisibility(View.GONE);
    }

    public void hideLoginTips() {
        if (loginTips != null) {
            loginTips.setVisibility(View.GONE);
        }
        if (loginTipsArrow != null) {
            loginTipsArrow.setVisibility(View.GONE);
        }
    }

    public void updateProportionMenu(int defaultMode) {
        if (proportionMenu == null) {
            return;
        }
        // The alternate play mode hides the proportion section; every other mode shows it.
        if (defaultMode == PlayModes.MODE_ALTERNATE) {
            proportionMenu.setVisibility(View.GONE);
        } else {
            proportionMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setDefinitionClickListener(View.OnClickListener listener) {
        if (definitionMenu != null) {
            definitionMenu.setItemClickListener(listener);
        }
    }

    public void setDefinitionKeyListener(View.OnKeyListener listener) {
        if (definitionMenu != null) {
            definitionMenu.setItemKeyListener(listener);
        }
    }

    public void selectProportionItem(View view) {
        if (proportionMenu != null) {
            // The view is cast to TextView, so it must be one of the proportion items.
            proportionMenu.highlightItem((TextView)view, true);
        }
    }

    public void setEpisodes(TVK_PlayerVideoInfo videoInfo, ArrayList<Video> episodes, EpisodePageListener pageListener) {
        // Nothing happens when the video info is missing or the list is empty; otherwise the
        // chooser gets the current cover and video ids with the list.
        if ((videoInfo == null) || (episodes == null)
                || (episodes.size() ==0) ) {
            return;
        }
        episodeMenu.initVideoList(videoInfo.getCid(), videoInfo.getVid(),
                episodes, pageListener);
        episodeMenu.requestLayout();
    }

    public void setTouchListener(MenuActionListener listener) {
        touchListener = listener;
    }

    public void setEpisodeTitle(String episodeTitle) {
        // Unlike most setters here, this method and setDefinitionList do not null-check their
        // section.
        episodeMenu.selectVideo(episodeTitle);
    }

    //可设置选中值,清晰度
    public void setDefinitionList(String selectedKey, ArrayList<String> definition_list, Map<String, String> definition_map) {
        TVCommonLog.i("TestDefMenu", "defList:"+definition_list+"  defMap:"+definition_map);
        definitionMenu.setData(selectedKey, definition_list, definition_map);
        // The shared key listener is attached only after the data is set.
        setDefinitionKeyListener(onKeyListener);
    }

    public void setEpisodeList(ArrayList<Video> episodes, int selectedIndex, int pageTotal, int currentPage) {
        // A null or empty list is ignored, so the chooser keeps what it already shows.
        if ((episodes == null) || (episodes.size() == 0) ) {
            return;
        }
        episodeMenu.updateVideoList2(episodes, selectedIndex, pageTotal, currentPage);
    }

    public void setEpisodeFocusable(boolean focusable) {
        episodeMenu.setFullTitle(focusable);
    }

    /** The definition menu shows each definition under its name. */
    public boolean isDefinitionNameSupported() {
        // Support is judged only by whether the definition section exists.
        return definitionMenu != null;
    }

    public boolean isChildMode() {
        // Read from Cocos2dxHelper on every call, so the result follows the current setting.
        return Cocos2dxHelper.isChildMode();
    }

    public void showLoginTips() {
        // Skipped when 4K definition support is reported or any view it positions is missing; in
        // child mode, a missing playback section also skips it.
        if (AndroidNDKSyncHelper.isSupport4kDefinition() || loginTips == null || loginTipsArrow == null
                || definitionMenu == null) {
            return;
        }

        if (isChildMode() && playbackMenu == null) {
            return;
        }

        // Places the tip box over the focused definition item with the arrow centred below it.
        // Example: item 200x80, list Y 500 and focus X 300 give a box at X 300, Y 455, size
        // 200x60, and an arrow at X 385, Y 515. The arrow therefore starts exactly at the box's
        // bottom edge.
        int listItemWidth = definitionMenu.getItemWidth();
        int listItemHeight = definitionMenu.getItemHeight();
        float listPosX = definitionMenu.getX();
        float listPosY = definitionMenu.getY();
        int definitionFocusPosX = definitionMenu.calculateFocusPos();

        TVCommonLog.d("", "################getListItemWidth:" + listItemWidth);
        TVCommonLog.d("", "################getListItemHeight:" + listItemHeight);
        TVCommonLog.d("", "################getListPosX:" + listPosX);
        TVCommonLog.d("", "################getListPosY:" + listPosY);
        TVCommonLog.d("", "################getDefinitionFocusPosX:" + definitionFocusPosX);

        Drawable bitmapDrawable = null;

        loginTips.setX(definitionFocusPosX);
        loginTips.setY(listPosY - listItemHeight + 35.0F);
        loginTips.setWidth(listItemWidth);
        loginTips.setHeight(listItemHeight - 20);

        bitmapDrawable = context.getResources().getDrawable(ResHelper.getDrawableResIDByName(context,
                "bg_video_player_menu_definition_login_tips1"));
        loginTips.setBackgroundDrawable(bitmapDrawable);


        // The arrow bitmap is decoded again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                ResHelper.getDrawableResIDByName(context, "bg_video_player_menu_definition_login_tips2"));
        loginTipsArrow.setImageBitmap(bitmap);
        loginTipsArrow.setX(listItemWidth / 2 + definitionFocusPosX - 15);
        loginTipsArrow.setY(listItemHeight + (listPosY - listItemHeight + 35.0F) - 20.0F);


        loginTips.setVisibility(View.VISIBLE);
        loginTipsArrow.setVisibility(View.VISIBLE);
    }

    //可设置选中值,清晰度
    public void setDefinitionSelected(int index) {
        // Does nothing when the definition section is absent.
        if (definitionMenu != null) {
            definitionMenu.setSelectedItem(index, true);
        }
    }

    public void setProportionClickListener(View.OnClickListener listener) {
        if (proportionMenu != null) {
            proportionMenu.setItemClickListener(listener);
        }
    }

    public void setProportionKeyListener(View.OnKeyListener listener) {
        if (proportionMenu != null) {
            proportionMenu.setItemKeyListener(listener);
        }
    }

    public void setPlaybackModes(String selectedKey, ArrayList<String> playback_mode_list, Map<String, String> playback_mode_map) {
        // Assumes the playback section exists; the shared key listener is attached after the items
        // are set.
        playbackMenu.setItems(selectedKey, playback_mode_list, playback_mode_map);
        setPlaybackKeyListener(onKeyListener);
    }

    public void initMenuFocus() {
        // The setup runs once; later changes to the episode state are handled by
        // setEpisodeVisibility instead.
        if (menuInitialized) {
            return;
        }
        // Key wiring for the chooser only happens when its list is ready, because
        // setEpisodeKeyListener ignores it otherwise.
        if (isEpisodeMenuShowing()) {
            setEpisodeKeyListener(onKeyListener);
        }
        // Without episodes, the definition section becomes the first focused section, so it gets
        // its own top padding and the root takes the overlay background.
        if (!isEpisodeMenuShowing() ) {
            episodeMenu.setVisibility(View.GONE);
            definitionMenu.setPadding(definitionMenu.getPaddingLeft(),
                    30,
                    definitionMenu.getPaddingRight(),
                    20);
            requestLayout();
            definitionMenu.requestFocus();
            // A colour resource id is passed, which setBackgroundResource accepts.
            setMenuBackground(ResHelper.getColorResIDByName(context, "player_overlayer_background"));  //定义菜单背景
        } else {
            // With episodes, the chooser takes focus and keeps only a small left inset.
            episodeMenu.setPadding(6, 0, 0, 0);
            episodeMenu.requestFocus();
        }
        menuInitialized = true;
    }

    public void setPlaybackSelected(int index) {
        if (playbackMenu != null) {
            playbackMenu.selectIndex(index, true);
        }
    }

    public void setPlaybackClickListener(View.OnClickListener listener) {
        if (playbackMenu != null) {
            playbackMenu.setItemClickListener(listener);
        }
    }

    public void setPlaybackKeyListener(View.OnKeyListener listener) {
        if (playbackMenu != null) {
            playbackMenu.setItemKeyListener(listener);
        }
    }

    //可设置选中值,屏幕比例
    public void setProportionList(String selectedKey, ArrayList<String> proportion_list, Map<String, String> proportion_map) {
        TVCommonLog.i("TestDefMenu", "proportionList:"+proportion_list+"  proportionMap:"+proportion_map);
        proportionMenu.setItems(selectedKey, proportion_list, proportion_map);
        proportionMenu.setVisibility(View.VISIBLE);  //选好后显示屏幕比例
        setProportionKeyListener(onKeyListener);
    }

    public void requestMenuFocus() {
        // Focus goes to the first visible candidate in the order trailer, definition, proportion,
        // playback, and falls back to the menu itself.
        if (trailerButton != null && trailerButton.getVisibility() == View.VISIBLE) {
            trailerButton.requestFocus();
        }
        else if(definitionMenu != null && definitionMenu.getVisibility() == View.VISIBLE) {
            definitionMenu.requestFocus();
        }
        else if(proportionMenu != null && proportionMenu.getVisibility() == View.VISIBLE) {
            proportionMenu.requestFocus();
        }
        else if(playbackMenu != null && playbackMenu.getVisibility() == View.VISIBLE){
            playbackMenu.requestFocus();
        }
        else {
            this.requestFocus();
        }
    }

    /**
     * 设置选集框的可见性
     */
    public void setEpisodeVisibility(int visibility) {
        // After the visibility is applied, the dependent state is rebuilt: key listeners, the
        // ready flag and the definition padding.
        episodeMenu.setVisibility(visibility);
        setDefinitionKeyListener(onKeyListener);
        if (isChildMode() && playbackMenu != null) {
            setPlaybackKeyListener(onKeyListener);
        }
        // Hiding the chooser clears its ready flag, so isEpisodeMenuShowing turns false and the
        // branches below treat the menu as having no episodes.
        if (episodeMenu.getVisibility() != View.VISIBLE) {
            episodeMenu.setVideoListReady(false);
        }

        if (isEpisodeMenuShowing()) {
            setEpisodeKeyListener(onKeyListener);
        }

        // In child mode, the playback section gets no top padding and a bottom padding of 30.
        if (playbackMenu != null && isChildMode()) {
            playbackMenu.setPadding(playbackMenu.getPaddingLeft(), 0, playbackMenu.getPaddingRight(), 30);
        }

        // The definition section gets a top padding of 60 when it leads the menu and 0 when the
        // chooser sits above it; its bottom padding is kept either way.
        if (!isEpisodeMenuShowing() ) {
            definitionMenu.setPadding(definitionMenu.getPaddingLeft(),
                    60,
                    definitionMenu.getPaddingRight(),
                    definitionMenu.getPaddingBottom());
            requestLayout();
        }
        else {
            definitionMenu.setPadding(definitionMenu.getPaddingLeft(),
                    0,
                    definitionMenu.getPaddingRight(),
                    definitionMenu.getPaddingBottom());
            requestLayout();
        }
    }

    public void setEpisodeKeyListener(View.OnKeyListener listener) {
        // A null listener, or a chooser whose list is not ready, leaves the chooser's key listener
        // unchanged.
        if ((listener != null) && isEpisodeMenuShowing()) {
            episodeMenu.setKeyListener(listener);
        }
    }

    /**
     * Hover anywhere in the menu, children included, passes through here, calls onKeyReleased, and
     * is then dispatched normally.
     */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onKeyReleased();
        }
        return super.dispatchHoverEvent(event);
    }

    public void setMenuBackground(int resID) {
        if (menuRoot != null) {
            menuRoot.setBackgroundResource(resID);
        }
    }

    /**
     * Only touches that no child consumed reach this method; each one calls onKeyReleased before
     * the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onKeyReleased();
        }
        return super.onTouchEvent(event);
    }
}
