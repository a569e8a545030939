/*
 * Holds a named list of Video objects together with a count passed at construction.
 */
package com.tencent.qqlive.core.model;

import java.util.ArrayList;

public class VideoGroup {

	private ArrayList<Video> videos2;
    private String videos;
	private long title;

	public VideoGroup(String groupName, ArrayList<Video> videos, long groupCount){
		this.videos = groupName;
		this.videos2 = videos;
		this.title = groupCount;

	}
	
	public ArrayList<Video> getVideos(){
		return videos2;
	}
	
	/**
	 * Returns the groupName string stored by the constructor.
	 */
	public String getTitle(){
		return videos;
		
	}
	
	public void setVideos(ArrayList<Video> videos){
        this.videos2 = videos;
        
    }
}
