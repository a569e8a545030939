/*
 * Holds one video of a coming movie and formats its length for display. formatDuration splits the
 * seconds into parts and uses padTime to make each part at least two digits.
 */
package com.tencent.qqlivetv.model.comingmovie;

public class MovieComingVideo
{
  private long duration = 0L;
  private int drm = 0;
  private String pic1 = "";
  private String pic2 = "";
  private String pic3 = "";
  private String secondTitle = "";
  private String title = "";
  private int uhdFlag = 0;
  private String vid = "";

  /**
   * Adds a leading zero below 10: 5 becomes "05" and 12 stays "12". Values of 100 or more keep all
   * their digits.
   */
  private String padTime(long paramLong)
  {
    if (paramLong < 10L)
      return "0" + paramLong;
    return String.valueOf(paramLong);
  }

  // Formats the duration in seconds as hh:mm:ss or mm:ss
  public String formatDuration()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Example: 3725 seconds is above 3600. That gives 1 hour, 3725 % 3600 / 60 = 2 minutes and
    // 3725 % 60 = 5 seconds, so the result is "01:02:05".
    if (this.duration > 3600L)
    {
      long l1 = this.duration / 3600L;
      long l2 = this.duration % 3600L / 60L;
      long l3 = this.duration % 60L;
      localStringBuilder.append(padTime(l1));
      localStringBuilder.append(":");
      localStringBuilder.append(padTime(l2));
      localStringBuilder.append(":");
      localStringBuilder.append(padTime(l3));
    }
    else if (this.duration > 60L)
    {
      // Example: 125 seconds gives 2 minutes and 5 seconds, so the result is "02:05".
      long l1 = this.duration / 60L;
      long l2 = this.duration % 60L;
      localStringBuilder.append(padTime(l1));
      localStringBuilder.append(":");
      localStringBuilder.append(padTime(l2));
    }
    else
    {
      // Example: 45 seconds gives "00:45", and a duration of 0 gives "00:00".
      localStringBuilder.append("00");
      localStringBuilder.append(":");
      localStringBuilder.append(padTime(this.duration));
    }
    return localStringBuilder.toString();
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getUhdFlag()
  {
    return this.uhdFlag;
  }

  public String getVid()
  {
    return this.vid;
  }

  public void setDrm(int paramInt)
  {
    this.drm = paramInt;
  }

  public void setDuration(long paramLong)
  {
    this.duration = paramLong;
  }

  public void setPic1(String paramString)
  {
    this.pic1 = paramString;
  }

  public void setPic2(String paramString)
  {
    this.pic2 = paramString;
  }

  public void setPic3(String paramString)
  {
    this.pic3 = paramString;
  }

  public void setSecondTitle(String paramString)
  {
    this.secondTitle = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setUhdFlag(int paramInt)
  {
    this.uhdFlag = paramInt;
  }

  public void setVid(String paramString)
  {
    this.vid = paramString;
  }
}
