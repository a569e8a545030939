/*
 * Shows a paged, horizontal row of episode buttons. getView builds each cell once from plain
 * views, sized so a page of fourteen cells spans the screen width minus both menu margins.
 * bindView then fills the cell for the absolute episode index currentPage*pageSize + position.
 * setVideos must run before any cell is bound, because bindView reads the items list it sets. Each
 * label is cut from the video title by getEpisodeTitle, and the adapter also listens for hover so
 * each cell toggles its selected state under a pointer.
 */
package com.tencent.qqlivetv.model.episode;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.widget.AbsHListView;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 剧集横向列表适配器
 *
 */
public class EpisodeHListAdapter extends BaseEpisodeAdapter implements View.OnHoverListener{
    /**
     * Used for every resource lookup and view creation; set once in the constructor.
     */
    private Context context = null;
    /**
     * Holds the very list object passed to setVideos, not a copy, so changes the caller makes to
     * it show up on the next bind.
     */
    private ArrayList<? extends BaseVideo> items = null;
    /**
     * fullTitle is kept for bindView, where it decides whether the free mark may show; the page
     * size of 14 feeds both the cell width and the index offset in getView.
     */
    public EpisodeHListAdapter(Context context, boolean fullTitle){
        this.context = context;
        setPageSize(14);
        this.fullTitle = fullTitle;
    }
    /**
     * Builds the short label for an episode cell. A null video falls back to its position number,
     * so position 7 gives "7", which holds no marker and is returned as is. Otherwise a prefix of
     * the trimmed title is searched for a leading marker placed before one of two closing markers.
     */
    public static String getEpisodeTitle(BaseVideo video, int position) {
        String title;
        if (video == null)
            title = String.valueOf(position);
        else
            title = video.title;
        String tempString = null;
        // Titles of ten or more characters are cut to the first nine characters of the trimmed
        // text, so a marker past the ninth character is not seen; shorter titles are only trimmed.
        tempString = (title.length() >= 10)?title.trim().substring(0, 9):title.trim();
        String value = null;
        // The first closing marker takes precedence: when both closing markers appear, only this
        // branch runs.
        if (tempString.contains("\u96c6")) {
            if (tempString.contains("\u7b2c") && tempString.indexOf("\u7b2c") < tempString.indexOf("\u96c6")) {
                // When the leading marker occurs before the other marker, only the text between
                // them is kept, and the leading marker is left out.
                value = tempString.substring(tempString.indexOf("\u7b2c") + 1, tempString.indexOf("\u96c6"));
            }
            else if (tempString.contains("\\d+\u96c6")) {
                value = tempString.substring(0, tempString.indexOf("\u96c6"));
            }
            // When neither pattern yields text, the full untrimmed title is shown, not the
            // nine-character cut.
            if(value == null)  value = title;
        } else if (tempString.contains("\u8bdd")) {
            // Same extraction for the second closing marker, reached only when the first closing
            // marker is absent from the cut text.
            if (tempString.contains("\u7b2c") && tempString.indexOf("\u7b2c") < tempString.indexOf("\u8bdd")) {
                value = tempString.substring(tempString.indexOf("\u7b2c") + 1, tempString.indexOf("\u8bdd"));
            }
            else if (tempString.contains("\\d+\u8bdd")) {
                value = tempString.substring(0, tempString.indexOf("\u8bdd"));
            }
            if(value == null)  value = title;
        }else{
            // No closing marker in the cut text, so the whole untrimmed title is used.
            value = title;
        }
        return value;
    }
    /**
     * Fills a recycled cell for an absolute episode index. An empty list leaves the cell
     * untouched, and setVideos must have supplied a list first.
     */
    public void bindView(View view,  EpisodeHListViewHolder tag, int position) {
        if(items.size() > 0) {
        	BaseVideo current = items.get(position);
            tag.titleView.setText(getEpisodeTitle(current, position));
    		tag.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ResHelper.getDimenResIDByName(context, "detail_episode_item_text_size")));
            // vsTitle and the absolute position go onto the holder, which is reachable from the
            // view through its tag.
            tag.vsTitle = current.getVStitle();
            tag.position = position;
            
            Video current_video = null;
            // A BaseVideo that is not a Video throws here and is caught, leaving current_video
            // null, so only isTrailer and payStatus can choose a mark.
            try{
            	current_video = (Video) current;
            }catch(Exception e) {
            	// 非 Video 类型时保持为 null
            }
			// Mark size defaults to the player_tag_24 height and player_tag_40 width; only the
			// unplayable case widens it to player_tag_56.
			int markHeight = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_tag_24"));
			int markWidth = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_tag_40"));
            // Marks are chosen in priority order. An unplayable Video (playStatus non-zero) comes
            // before a trailer, and a trailer comes before the free mark, which also needs
            // fullTitle and payStatus 0.
            if(current_video != null && current_video.playStatus != 0) {
				tag.markIcon.setImageResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_image_nocopyright"));
				tag.markIcon.setVisibility(View.VISIBLE);
				markWidth = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_tag_56"));
				tag.markType = 1;
            }else {
            	if(current.isTrailer) {//预告
	    			tag.markIcon.setImageResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_image_icontrailer"));
	    			tag.markIcon.setVisibility(View.VISIBLE);
					tag.markType = 3;
	    		} else if(fullTitle && current.payStatus == 0){
					tag.markIcon.setImageResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_image_free"));
					tag.markIcon.setVisibility(View.VISIBLE);
					tag.markType = 2;
	    		}else{
	    			// This branch leaves markType untouched, so the holder keeps whatever value an
	    			// earlier bind gave it.
	    			tag.markIcon.setVisibility(View.GONE);
	    		}
            }
			
			if(tag.markType != -1) {
				// Changes the same params object created in getView, so the bottom-right gravity
				// set there is kept while width and height change.
				FrameLayout.LayoutParams markParams = (FrameLayout.LayoutParams) tag.markIcon.getLayoutParams();
				markParams.height = markHeight;
				markParams.width = markWidth;
				tag.markIcon.setLayoutParams(markParams);
			}
			
			// currentIndex from the base adapter is compared with the absolute index, so the
			// playing highlight follows the episode across pages.
			if(position == currentIndex) {
				// The platform string from Cocos2dxHelper.getPt() picks one of three resource sets
				// for the playing text color and background.
				if("CHIQ".equals(Cocos2dxHelper.getPt())){
					tag.titleView.setTextColor(context.getResources()
							.getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_chiq")));
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_chiq"));
				}
				else if("TCL".equals(Cocos2dxHelper.getPt())){
					tag.titleView.setTextColor(context.getResources()
							.getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_tcl")));
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_tcl"));
				}
				else{
					tag.titleView.setTextColor(context.getResources()
							.getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing")));
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing"));
				}
			}else {
				// Every non-current cell gets the common text selector; only its background varies
				// with the platform string.
				tag.titleView.setTextColor(context.getResources()
						.getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_detail_episode_text_btn_fg")));
				if("CHIQ".equals(Cocos2dxHelper.getPt())){
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_chiq"));
				}
				else if("TCL".equals(Cocos2dxHelper.getPt())){
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_tcl"));
				}else
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_detail_episode_item_btn_bg"));
			}
			// Set again on every bind; a view holds one hover listener, so repeated calls replace
			// it rather than stack.
			tag.itemContainer.setOnHoverListener(this);
    		tag.titleView.setOnHoverListener(this);
        }
    }
    /**
     * Stores the caller's list by reference, updates the total count the base adapter pages over,
     * and asks the list to redraw.
     */
    @Override
    public void setVideos(ArrayList<?extends BaseVideo> videos) {
        this.items = videos;
        setTotalCount(videos.size());
        notifyDataSetChanged();
    }
    /**
     * Holder of the cell handled by the latest getView call; this shared field is overwritten on
     * each call.
     */
    private EpisodeHListViewHolder holder = null;
    /**
     * Creates a cell only when no recycled view is offered, and otherwise reuses the holder stored
     * in its tag. Either way it binds the absolute index, e.g. page 2, position 3 gives 2*14+3 =
     * 31.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int currentPage = getCurrentPage();
        int pageSize = getPageSize();
        if (convertView == null) {
        	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        	Display display = windowManager.getDefaultDisplay();
        	Point point = new Point();
        	display.getSize(point);
            int $SCREEN_WIDTH_PIXELS = point.x;
            int $SCREEN_HEIGHT_PIXELS = point.y;
            
            int $SCREEN_MENU_PADDING_LEFT = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_margin_left"));;
            int $SCREEN_MENU_ITEM_HEIGHT = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_item_height_normal"));
			int $spacer = 0;
            // Screen width minus both side margins, split evenly over the page. A 1920 px screen
            // with a 90 px margin gives (1920-180)/14 = 124 px after integer division; $spacer is
            // 0, so its term drops out.
            int $itemWidth = ($SCREEN_WIDTH_PIXELS - $SCREEN_MENU_PADDING_LEFT*2 - getPageSize()*$spacer*2)/getPageSize();
            convertView = new LinearLayout(context);
            convertView.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,$SCREEN_MENU_ITEM_HEIGHT));
            this.holder = new EpisodeHListViewHolder();
    		holder.leftSpacer = new View(context);
    		// Both spacers have zero width, so the item container is the only child of the row
    		// that takes space.
    		holder.leftSpacer.setLayoutParams(new LinearLayout.LayoutParams(0,$SCREEN_MENU_ITEM_HEIGHT));
    		holder.rightSpacer = new View(context);
    		holder.rightSpacer.setLayoutParams(new LinearLayout.LayoutParams(0,$SCREEN_MENU_ITEM_HEIGHT));
            
            holder.itemContainer = new FrameLayout(context);
            holder.itemContainer.setLayoutParams(new LinearLayout.LayoutParams($itemWidth,$SCREEN_MENU_ITEM_HEIGHT));
            holder.titleView = new TextView(context);
            holder.titleView.setLayoutParams(new FrameLayout.LayoutParams($itemWidth,$SCREEN_MENU_ITEM_HEIGHT));
            holder.titleView.setFocusable(false);
            holder.titleView.setGravity(Gravity.CENTER);
            
            holder.markIcon = new ImageView(context);
            
			// Placeholder image; every bind with a non-empty list replaces it or hides the icon.
			holder.markIcon.setImageResource(ResHelper.getDrawableResIDByName(context, "icon_trailer"));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			holder.markIcon.setLayoutParams(params);
            holder.itemContainer.addView(holder.titleView);
            holder.itemContainer.addView(holder.markIcon);
            
			((LinearLayout) convertView).addView(holder.leftSpacer);
			((LinearLayout) convertView).addView(holder.itemContainer);
			((LinearLayout) convertView).addView(holder.rightSpacer);
            // The holder travels in the view's tag, which is how the else branch finds it again on
            // a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (EpisodeHListViewHolder) convertView.getTag();
        }
        bindView(convertView,  holder, currentPage*pageSize + position);
        return convertView;
    }
    @Override
	public boolean onHover(View v, MotionEvent event) {
    	// Hover enter and exit toggle the selected state, which the state-list text color can
    	// respond to. Returning false leaves the event unconsumed, so other handling still runs.
    	switch(event.getAction()) {
    	case MotionEvent.ACTION_HOVER_ENTER:
    		v.setSelected(true);
    		return false;
    	case MotionEvent.ACTION_HOVER_EXIT:
    		v.setSelected(false);
    		return false;
    	}
		return false;
	}
}
