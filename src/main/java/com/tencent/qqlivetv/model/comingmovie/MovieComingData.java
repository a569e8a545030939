/*
 * Holds one coming-movie page as MovieComingRequest parses it: the page-level picture, URLs, title
 * and start index, plus the list of movies.
 */
package com.tencent.qqlivetv.model.comingmovie;

import java.util.List;

public class MovieComingData
{
  private String backPicture = "";
  /**
   * Null until setElemList runs. MovieComingRequest always sets a list here, empty when the reply
   * has no "elem_list".
   */
  private List<MovieComingInfo> elemList = null;
  private String md5sum = "";
  /**
   * Set to 0 when the reply omits "start_index", because the request reads it with optInt.
   */
  private int startIndex = 0;
  private String title = "";
  private String titleUrl = "";
  private String wxTipsUrl = "";

  public String getBackPicture()
  {
    return this.backPicture;
  }

  public List<MovieComingInfo> getElemList()
  {
    return this.elemList;
  }

  public int getStartIndex()
  {
    return this.startIndex;
  }

  public String getTitleUrl()
  {
    return this.titleUrl;
  }

  public String getWxTipsUrl()
  {
    return this.wxTipsUrl;
  }

  public void setBackPicture(String paramString)
  {
    this.backPicture = paramString;
  }

  public void setElemList(List<MovieComingInfo> paramList)
  {
    this.elemList = paramList;
  }

  public void setMd5sum(String paramString)
  {
    this.md5sum = paramString;
  }

  public void setStartIndex(int paramInt)
  {
    this.startIndex = paramInt;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setTitleUrl(String paramString)
  {
    this.titleUrl = paramString;
  }

  public void setWxTipsUrl(String paramString)
  {
    this.wxTipsUrl = paramString;
  }
}
