/*
 * Builds the tiles of a paged horizontal carousel: each tile is a FrameLayout with a poster, a
 * two-line title under it and a full-size overlay image, all sized from the activity's screen
 * height and width. getView turns a position on the current page into an index in the activity's
 * videoList and colors the title differently when that index equals selectedIndex. setCurrentIndex
 * also moves to the page that holds the index. setVideos ignores its argument, so the data comes
 * only from activity.videoList.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.episode.BaseEpisodeAdapter;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.VideoImageViewTag;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

class CarouselEpisodeAdapter extends BaseEpisodeAdapter{
	
	final CarouselPlayerActivity activity;
	/**
	 * Starts at -1, which matches no item index, so no title is highlighted until setCurrentIndex
	 * is called.
	 */
	protected int selectedIndex = -1;
	private int itemWidth,imageHeight,titleHeight;
	
	public CarouselEpisodeAdapter(CarouselPlayerActivity act){
		activity=act;
		// Integer math multiplies before it divides. For a screen height of 1080, itemWidth is
		// 300, the 66 px vertical margin stays 66, imageHeight is (int)(234 * 0.64864) = 151, and
		// titleHeight is 300 - 66 - 151 = 83.
		itemWidth =(int)(activity.screenHeight*0.2777778F);
		imageHeight = (int)((itemWidth-activity.screenHeight*66/1080)*0.64864F);
		titleHeight =itemWidth-activity.screenHeight*66/1080-imageHeight;
	}
	
	@Override
	public int getCurrentIndex() {
		return selectedIndex;
	}
	
	@Override
	public void setCurrentIndex(int index) {
		this.selectedIndex = index;
		// The guard avoids dividing by zero. For example, index 13 with a page size of 6 selects
		// page 2.
		if(getPageSize()>0)
			setCurrentPage(index/getPageSize());
	}
	
	@Override
	public void setVideos(ArrayList<? extends BaseVideo> videos) {

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position counts from the start of the page, so on page 2 with a page size of 6, position
		// 1 maps to video 13.
		int indexOffset=getCurrentPage()*getPageSize()+position;
		final CarouselItemHolder holder;
		
		if(convertView==null){
			holder=new CarouselItemHolder(CarouselEpisodeAdapter.this);
			// The width comes from the activity's itemWidth field and the height from this
			// adapter's itemWidth.
			convertView = new FrameLayout(activity);
			((FrameLayout) convertView).setLayoutParams(
					new AbsHListView.LayoutParams(activity.itemWidth,itemWidth));
			
			holder.poster=new VideoImageViewTag(activity);
			FrameLayout.LayoutParams l0=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,imageHeight,Gravity.TOP|Gravity.LEFT);
			// Margins are written for a 1920x1080 layout and scaled. The 33 px top margin here and
			// the 33 px left below the title together make the 66 subtracted in the constructor.
			l0.topMargin=(int)(33*activity.screenHeight/1080f);
			l0.leftMargin=(int)(35*activity.screenWidth/1920f);
			l0.rightMargin=(int)(35*activity.screenWidth/1920f);
			holder.poster.setLayoutParams(l0);
			holder.poster.getVideoIcon().setScaleType(ImageView.ScaleType.FIT_XY);
			((FrameLayout)convertView).addView(holder.poster);
			
			holder.title=new TextView(activity);
			FrameLayout.LayoutParams l1=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, titleHeight,Gravity.TOP|Gravity.LEFT);
			l1.leftMargin=(int)(35*activity.screenWidth/1920f);
			l1.rightMargin=(int)(35*activity.screenWidth/1920f);
			// This places the title directly under the poster, ending at itemWidth - 33.
			l1.topMargin=imageHeight+(int)(33*activity.screenHeight/1080f);
			holder.title.setLayoutParams(l1);
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
			holder.title.setGravity(Gravity.CENTER_VERTICAL);
			holder.title.setPadding((int)(10*activity.screenWidth/1920f), 0,
					(int)(5*activity.screenWidth/1920f), 0);
			holder.title.setBackgroundResource(ResHelper.getColorResIDByName(activity, "btn_player_item_normal"));
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					activity.getResources().getDimension(ResHelper.getDimenResIDByName(activity, "item_video_player_menu_text_size")));
			holder.title.setEllipsize(TextUtils.TruncateAt.END);
			((FrameLayout)convertView).addView(holder.title);
			
			// The overlay fills the whole tile and is added last, so it draws over the poster and
			// the title.
			holder.image=new ImageView(activity);
			FrameLayout.LayoutParams l2=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.TOP|Gravity.LEFT);
			holder.image.setLayoutParams(l2);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.setBackgroundResource(ResHelper.getDrawableResIDByName(activity, "bg_carousel_items"));
			((FrameLayout)convertView).addView(holder.image);
			
			// The holder is stored on the view so that recycled views skip building children
			// again.
			convertView.setTag(holder);
		}else{
			holder=(CarouselItemHolder)convertView.getTag();
		}
		
		Video video=activity.videoList.get(indexOffset);
		holder.poster.setImageUrl(video.horizImgUrl);
		holder.title.setText(video.title);
		
		// The color is set on every bind, so a recycled tile does not keep an old highlight. The
		// string from Cocos2dxHelper.getPt() picks a separate color list for "CHIQ" and "TCL".
		if (indexOffset == selectedIndex) {
			if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
				holder.title.setTextColor(activity.getResources().getColorStateList(ResHelper.getDrawableResIDByName(activity, "sel_player_episode_text_playing_chiq")));
			} else if ("TCL".equals(Cocos2dxHelper.getPt())) {
				holder.title.setTextColor(activity.getResources().getColorStateList(ResHelper.getDrawableResIDByName(activity, "sel_player_episode_text_playing_tcl")));
			} else {
				holder.title.setTextColor(activity.getResources().getColorStateList(ResHelper.getDrawableResIDByName(activity, "sel_player_episode_text_playing")));
			}
		}else {
			holder.title.setTextColor(activity.getResources().getColorStateList(ResHelper.getDrawableResIDByName(activity,"sel_detail_episode_text_btn_fg")));
		}
		
		return convertView;
	}
}
