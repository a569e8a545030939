/*
 * Extends Variety with column details such as prices, scores, paging state and grouped text, and
 * sets ctype to 6 and description to "". videos and groups start null, and each list is created
 * only on its first add call. Readers must therefore handle null when nothing was added.
 */
package com.tencent.qqlive.core.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnDetail extends Variety {
	public ArrayList<Video> videos;
	public List<TextBundle> groups;
	public int sortOrder;
	public boolean isPinned;
	public int viewType;
	public String description;
	public String firstVid;
	public String directors;
	public int singlePrice;
	public int vipPrice;
	public String score;
	public String imdbScore;
	public String columnId;
	public String timeLong;
	public String ed;
	public String columnName;
	public String subTypes;
	public String spic;
	public boolean isStv;
	public int total;
	public int curPageNum;
	public boolean isFullList;

	public ColumnDetail() {
		videos = null;
		description = "";
		ctype = 6;
	}

	public void addVideo(Video video) {
		if(videos == null) {
			videos = new ArrayList();
		}

		videos.add(video);
	}
	
	public void addGroup(TextBundle tb) {
		if(groups == null) {
			groups = new ArrayList();
		}
		groups.add(tb);
	}
}
