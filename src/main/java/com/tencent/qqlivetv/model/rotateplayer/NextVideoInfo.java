/*
 * Holds one parsed next-video response. It keeps the program list, the program at the start index
 * as the current video, the md5 sum used to detect changes, and the raw JSON, ret code and base
 * timestamp. baseTimestamp, rawJson and retCode have setters but no getters here.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import java.util.List;

public class NextVideoInfo {
    private int total;
    private String md5Sum;
    private int startIndex;
    private List<RotateVideo> videoList;
    /**
     * The current video stays null when the start index is outside the list.
     */
    private RotateVideo currentVideo;
    private long baseTimestamp;
    private String rawJson;
    private int retCode;

    public int getStartIndex()
    {
      return this.startIndex;
    }

    public RotateVideo getCurrentVideo()
    {
      return this.currentVideo;
    }

    public String getMd5Sum()
    {
      return this.md5Sum;
    }

    public List<RotateVideo> getVideoList()
    {
      return this.videoList;
    }

    public void setRetCode(int paramInt)
    {
      this.retCode = paramInt;
    }

    public void setBaseTimestamp(long paramLong)
    {
      this.baseTimestamp = paramLong;
    }

    public void setCurrentVideo(RotateVideo paramRotateVideo)
    {
      this.currentVideo = paramRotateVideo;
    }

    public void setRawJson(String paramString)
    {
      this.rawJson = paramString;
    }

    public void setVideoList(List<RotateVideo> paramList)
    {
      this.videoList = paramList;
    }

    public int getTotal()
    {
      return this.total;
    }

    public void setStartIndex(int paramInt)
    {
      this.startIndex = paramInt;
    }

    public void setMd5Sum(String paramString)
    {
      this.md5Sum = paramString;
    }

    public void setTotal(int paramInt)
    {
      this.total = paramInt;
    }
}
