/*
 * Adapts a paged row of four episode cells, each showing the full video title on up to two lines.
 * getView builds a cell once and sizes it to a quarter of the screen width minus margins. bindView
 * fills it for the absolute index currentPage*pageSize + position. setVideos copies the videos
 * into the adapter's own list and sets the total count. The mark icon, playing highlight and hover
 * handling follow the same rules as the horizontal episode adapter.
 */
package com.tencent.qqlivetv.model.episode;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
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
 * 剧集列表单个条目的view适配器
 *
 */
public class EpisodeListAdapter2 extends BaseEpisodeAdapter implements View.OnHoverListener{
	private Context context = null;
	/**
	 * Owned list filled by setVideos; it stays null until the first setVideos call, and bindView
	 * needs it non-null.
	 */
	private ArrayList<BaseVideo> items = null;
	public EpisodeListAdapter2(Context context,int episodePageMode,boolean fullTitle){
		this.context = context;
		// A page size of 4 sets both the cell width and the index offset used in getView.
		setPageSize(4);
		this.fullTitle = fullTitle;
	}
	/**
	 * Binds the absolute episode index and shows the raw title; long titles are shortened only
	 * visually, by the two-line end ellipsis set in getView.
	 */
	public void bindView(View view,  EpisodeListViewHolder tag, int position) {
        if(items.size() > 0) {
        	BaseVideo current = items.get(position);
            tag.titleView.setText(current.title);
    		tag.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ResHelper.getDimenResIDByName(context, "detail_episode_item_text_size")));
            tag.position = position;
            
            Video current_video = null;
            // A non-Video item throws here and is caught, leaving current_video null, so only
            // isTrailer and payStatus can choose a mark.
            try{
            	current_video = (Video) current;
            }catch(Exception e) {
            	// 非 Video 类型时保持为 null
            }
			int markHeight = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_tag_24"));
			int markWidth = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_tag_40"));
            // Priority: an unplayable Video comes first (wider player_tag_56 mark, type 1), then a
            // trailer (type 3), then free when fullTitle is set and payStatus is 0 (type 2).
            // Otherwise the icon is hidden and markType keeps its earlier value.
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
	    			tag.markIcon.setVisibility(View.GONE);
	    		}
            }
			
			if(tag.markType != -1) {
				// Reuses the params object built in getView, keeping its bottom-right gravity
				// while resizing.
				FrameLayout.LayoutParams markParams = (FrameLayout.LayoutParams) tag.markIcon.getLayoutParams();
				markParams.height = markHeight;
				markParams.width = markWidth;
				tag.markIcon.setLayoutParams(markParams);
			}
			
			// The highlight compares the base adapter's currentIndex with the absolute index; the
			// platform string from Cocos2dxHelper.getPt() chooses the resource set.
			if(position == currentIndex) {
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
				// Non-current cells use the normal text selector on every platform; only the
				// background depends on the platform string.
				tag.titleView.setTextColor(context.getResources()
						.getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_normal")));
				if("CHIQ".equals(Cocos2dxHelper.getPt())){
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_chiq"));
				}
				else if("TCL".equals(Cocos2dxHelper.getPt())){
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_tcl"));
				}else
					tag.itemContainer.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_detail_episode_item_btn_bg"));
			}
			tag.itemContainer.setOnHoverListener(this);
    		tag.titleView.setOnHoverListener(this);
        }
    }
	/**
	 * Clears and refills the owned list instead of keeping the caller's, so later changes to the
	 * argument do not show here. For example, calling with 10 videos after 20 leaves exactly 10
	 * items and a total count of 10. No notifyDataSetChanged call is made in this method.
	 */
	@Override
	public void setVideos(ArrayList<? extends BaseVideo> videos) {
		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList<BaseVideo>();
		}
		items.addAll(videos);
		setTotalCount(videos.size());
	}
	
	/**
	 * Holder of the cell handled by the latest getView call; this shared field is overwritten on
	 * each call.
	 */
	private EpisodeListViewHolder holder = null;

	/**
	 * Reuses a recycled view's holder from its tag, or builds a new cell. The bound index is
	 * absolute, e.g. page 1, position 2 with page size 4 gives 1*4+2 = 6.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int currentPage = getCurrentPage();
		int pageSize = getPageSize();
		if (convertView == null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
        	Point point = new Point();
        	display.getSize(point);
            int $SCREEN_WIDTH_PIXELS = point.x;
            int $SCREEN_HEIGHT_PIXELS = point.y;
            
            int $SCREEN_MENU_PADDING_LEFT = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_margin_left"));;
            // This single height sizes the row, both spacers, the container and the title alike.
            int $SCREEN_MENU_ITEM_HEIGHT = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_item_height_large"));
			int $spacer = 0;
            // With $spacer at 0 the width is (screen width - 2*margin)/4, e.g. (1920-180)/4 = 435
            // px for a 90 px margin.
            int $itemWidth = ($SCREEN_WIDTH_PIXELS - $SCREEN_MENU_PADDING_LEFT*2 - getPageSize()*$spacer*2)/getPageSize();
			convertView = new LinearLayout(context);
			convertView
					.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							$SCREEN_MENU_ITEM_HEIGHT));
			this.holder = new EpisodeListViewHolder();
			holder.leftSpacer = new View(context);
			holder.leftSpacer.setLayoutParams(new LinearLayout.LayoutParams(0,
					$SCREEN_MENU_ITEM_HEIGHT));
			holder.rightSpacer = new View(context);
			holder.rightSpacer.setLayoutParams(new LinearLayout.LayoutParams(
					0, $SCREEN_MENU_ITEM_HEIGHT));

			holder.itemContainer = new FrameLayout(context);
			holder.itemContainer.setLayoutParams(
					new LinearLayout.LayoutParams($itemWidth,
					$SCREEN_MENU_ITEM_HEIGHT));
			holder.titleView = new TextView(context);
			holder.titleView
					.setLayoutParams(new FrameLayout.LayoutParams($itemWidth,
							$SCREEN_MENU_ITEM_HEIGHT));
			holder.titleView.setFocusable(false);
			holder.titleView.setGravity(Gravity.CENTER);
			// The end ellipsis and two-line cap keep long full titles inside the fixed-size cell,
			// and the 10 px side padding keeps text off its edges.
			holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
			holder.titleView.setMaxLines(2);
			holder.titleView.setPadding(10, 0,  10, 0);
			
			holder.markIcon = new ImageView(context);

			holder.markIcon.setImageResource(ResHelper
					.getDrawableResIDByName(context, "icon_trailer"));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			holder.markIcon.setLayoutParams(params);
			holder.itemContainer.addView(holder.titleView);
			holder.itemContainer.addView(holder.markIcon);

			((LinearLayout) convertView).addView(holder.leftSpacer);
			((LinearLayout) convertView).addView(holder.itemContainer);
			((LinearLayout) convertView).addView(holder.rightSpacer);
			// The holder is kept in the view's tag, so a recycled view skips the build above.
			convertView.setTag(holder);
		} else {
			holder = (EpisodeListViewHolder) convertView.getTag();
		}
		bindView(convertView, holder, currentPage * pageSize + position);
		return convertView;
	}
	@Override
	public boolean onHover(View v, MotionEvent event) {
    	// Hover enter and exit toggle the selected state; returning false leaves the event
    	// unconsumed.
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
