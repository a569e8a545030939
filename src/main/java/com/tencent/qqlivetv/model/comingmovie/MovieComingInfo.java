/*
 * Holds one movie entry from the coming-movie reply: text fields, two picture URLs, a want-to-see
 * count and the movie's videos. When MovieComingRequest.parseElemList fills it, every field comes
 * from an opt getter, so a missing key leaves "" or 0 instead of failing. Several fields have a
 * setter here but no getter.
 */
package com.tencent.qqlivetv.model.comingmovie;

import java.util.List;

public class MovieComingInfo
{
  private String actors = "";
  private String area = "";
  private String cid = "";
  private String comingTime = "";
  /**
   * Kept as an int and turned into text by getFetchNum; a missing "fetch_num" gives 0, which is
   * returned as "0".
   */
  private int fetchNum = 0;
  private String genre = "";
  private String picUrlH = "";
  private String picUrlV = "";
  private String playTimes = "";
  private String score = "";
  private String subtitle = "";
  private String subscript = "";
  private String title = "";
  /**
   * Null until setVideos runs. After parsing it is always a list, empty when the entry has no
   * "vid_list".
   */
  private List<MovieComingVideo> videos = null;
  private String year = "";

  public String getActors()
  {
    return this.actors;
  }

  public String getArea()
  {
    return this.area;
  }

  public String getCid()
  {
    return this.cid;
  }

  public String getComingTime()
  {
    return this.comingTime;
  }

  /** How many want to see the movie, as the page shows it. */
  public String getFetchNum()
  {
    return String.valueOf(this.fetchNum);
  }

  public String getGenre()
  {
    return this.genre;
  }

  public String getPicUrlH()
  {
    return this.picUrlH;
  }

  public String getSubscript()
  {
    return this.subscript;
  }

  public String getTitle()
  {
    return this.title;
  }

  public List<MovieComingVideo> getVideos()
  {
    return this.videos;
  }

  public String getYear()
  {
    return this.year;
  }

  public void setActors(String paramString)
  {
    this.actors = paramString;
  }

  public void setArea(String paramString)
  {
    this.area = paramString;
  }

  public void setCid(String paramString)
  {
    this.cid = paramString;
  }

  public void setComingTime(String paramString)
  {
    this.comingTime = paramString;
  }

  public void setFetchNum(int paramInt)
  {
    this.fetchNum = paramInt;
  }

  public void setGenre(String paramString)
  {
    this.genre = paramString;
  }

  public void setPicUrlH(String paramString)
  {
    this.picUrlH = paramString;
  }

  public void setPicUrlV(String paramString)
  {
    this.picUrlV = paramString;
  }

  public void setPlayTimes(String paramString)
  {
    this.playTimes = paramString;
  }

  public void setScore(String paramString)
  {
    this.score = paramString;
  }

  public void setSubscript(String paramString)
  {
    this.subscript = paramString;
  }

  public void setSubtitle(String paramString)
  {
    this.subtitle = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setVideos(List<MovieComingVideo> paramList)
  {
    this.videos = paramList;
  }

  public void setYear(String paramString)
  {
    this.year = paramString;
  }
}
