/*
 * Album variant with ctype 5 that can also hold a list of Video entries, created on the first
 * addVideo call.
 */
package com.tencent.qqlive.core.model;

import java.util.ArrayList;

public class AlbumDetail extends Album {
    
    public ArrayList<Video> videos = null;
    
    public String description = null;

    public String firstVid;
    
    public AlbumDetail(){
        ctype = 5;
    }
    
    public void addVideo(Video v){
    	if(videos == null){
    		videos = new ArrayList<Video>();
    	}
    	videos.add(v);
    }
}
