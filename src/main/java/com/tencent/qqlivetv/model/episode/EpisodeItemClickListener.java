/*
 * Handles a click on an episode cell of EpisodeHListChooserView by turning the page-relative
 * position into an absolute episode index and recording the clicked video's vid. An unplayable
 * video gets a toast with its tips; otherwise the index goes to the chooser's pageListener and the
 * list selection moves. Clicks are ignored while the chooser has no adapter or is loading a page.
 */
package com.tencent.qqlivetv.model.episode;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

class EpisodeItemClickListener implements ItemClickListener{
	final EpisodeHListChooserView chooser;
	EpisodeItemClickListener(EpisodeHListChooserView chooser){
		this.chooser = chooser;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (chooser.episodeAdapter != null && !chooser.loadingPage) {
			// The chooser's dataLock is held while videoList is read and is released at the end,
			// whichever branch runs.
			chooser.dataLock.lock();
			TVCommonLog.i(EpisodeHListChooserView.TAG,"  VideoList lock ");
			if (chooser.pageListener != null) {
				int episodeIndex = chooser.episodeAdapter.getCurrentPage()*chooser.episodeAdapter.getPageSize() + position;
				Video video = null;
				try {
					// An out-of-range index or a non-Video entry throws and is caught, leaving
					// video null; selectedVid is set even for a video that turns out to be
					// unplayable.
					video = (Video) chooser.videoList.get(episodeIndex);
					if (video != null) {
							chooser.selectedVid = video.vid;
					}
				} catch(Exception e) {
					// 越界或类型不符时视为无视频
				}
				if(video != null && video.playStatus != 0) {
					//播放状态不为可播放时, 弹出Toast提示
					Toast tmp = Toast.makeText(chooser.context, video.tips, Toast.LENGTH_LONG);
		            tmp.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);

		            TextView tv = new TextView(chooser.context);
		            tv.setBackgroundColor(chooser.getResources().getColor(
		                    android.R.color.black));
		            tv.setPadding(20, 20, 20, 20);
		            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		            tv.setTextColor(chooser.getResources().getColor(
		                    android.R.color.white));
		            tv.setLayoutParams(new ViewGroup.LayoutParams(
		                    ViewGroup.LayoutParams.WRAP_CONTENT,
		                    ViewGroup.LayoutParams.WRAP_CONTENT));
		            tv.setText(video.tips);
		            tmp.setView(tv);
		            tmp.show();
				} else {
					// A null video also lands here. pageListener receives the absolute index,
					// while the list selection uses the page-relative position.
					chooser.pageListener.onItemClicked(parent, view, episodeIndex, id);
					chooser.episodeList.setSelectedPosition(position);
				}				
			}
			chooser.dataLock.unlock();
			TVCommonLog.i(EpisodeHListChooserView.TAG,"  VideoList unlock ");
		}
	}
}
