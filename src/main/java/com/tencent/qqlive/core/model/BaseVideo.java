/*
 * Shared base for video entries that holds the public display fields a list cell needs, such as
 * titles, image URLs, pay and trailer flags, template values and grid position. Each subclass
 * supplies its identifier through getId. ctype marks the concrete kind and stays -1 until a
 * subclass or setCType sets it; Video uses 7 and VideoItem uses 3.
 */
package com.tencent.qqlive.core.model;

import java.util.HashMap;
import java.util.List;

public abstract class BaseVideo {

    public int ctype = -1; 
    protected String vStitle;// 副标题文字
	public List<ImageTag> imageTags; // 与poster配合使用 图片标签
	public String verticalImgUrl;   // 附加竖图
	public String horizImgUrl;  // 附加横图
	public String title; // 标题
	public String secondTitle; // 第2行
	public int payStatus;
	public String vid;
	public boolean isTrailer; // 是否预告片
	public String cover_id;
	public int opento;
	public int videoType = -1;
	public int picType;
    public int viewed;
    public String templateId;
    public HashMap<String, String> templateMap;
    public int columnIndex = 0;
    public int rowIndex = 0;
	public BaseVideo(){}
	public BaseVideo(int type){
	    ctype = type;
	}

	/**
	 * Each subclass decides which field identifies it; both subclasses here return vid.
	 */
	public abstract String getId();

	public int getVideoType(){
		return videoType;
	}
	
	public String getVStitle(){
		return vStitle;
	}
	
	public int getPicType(){
		return picType;
	}

	public int getOpento(){
		return opento;
	}
	
	public String getHorizontalImageUrl(){
		return horizImgUrl;
	}
	
	public String getVerticalImageUrl(){
		return verticalImgUrl;
	}

    public int getCType() {
        return ctype;
    }
	
	public void setCType(int ctype){
	    this.ctype=ctype;
	}
	
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	
	public void setVStitle(String vStitle){
		this.vStitle=vStitle;
	}
	
	public void setPicType(int picType){
		this.picType=picType;
	}

	public void setOpento(int opento){
		this.opento=opento;
	}

	public void setTemplateId(String templateId) {
	    this.templateId = templateId;
	}
	
    /**
     * Creates templateMap on first use, so it stays null until a value is put; putting an existing
     * key replaces its value.
     */
    public void putDisplayTemplateValue(String key, String value){
        if(templateMap == null){
            templateMap = new HashMap<String,String>();
        }
        
        templateMap.put(key, value);
    }
}
