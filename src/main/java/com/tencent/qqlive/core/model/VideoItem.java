/*
 * Lightweight BaseVideo whose constructor sets ctype to 3 and whose getId returns vid.
 */
package com.tencent.qqlive.core.model;

public class VideoItem extends BaseVideo {

	public VideoItem(){
		ctype = 3;
	}

	public String getTitle() {
		return title;
	}

	public void setVid(String vid){
		this.vid=vid;
	}
	
	@Override
	public String getId() {
		return vid;
	}

	public void setTitle(String title) {
		 this.title = title;
	}
}
