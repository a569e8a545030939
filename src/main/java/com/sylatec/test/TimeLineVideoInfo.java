/*
 * Holds one program entry of a timeline, filled by TimeLineRequest.parseProgramList, plus an
 * isSelected flag that starts false and that parsing never sets.
 */
package com.sylatec.test;

public class TimeLineVideoInfo
{
	private String cid;
	private String vid;
	private String title;
	private String seconed_title;
	/**
	 * Copied from "uhd_flag" with optInt, so it is 0 when the key is missing.
	 */
	private int uhd_flag;
	private int duration;// 时长
	/**
	 * Holds a formatted date string with year, month and day, not a timestamp; TimeLineRequest
	 * converts the seconds value before storing it.
	 */
	private String occur_time;
	/**
	 * Comes from the JSON key "pic1"; pic2 comes from "pic2".
	 */
	private String pic;
	private String pic2;
	private boolean isSelected = false;

	public String getCid()
	{
		return cid;
	}

	public int getDuration()
	{
		return duration;
	}

	public String getOccur_time()
	{
		return occur_time;
	}

	public String getPic()
	{
		return pic;
	}

	public String getPic2()
	{
		return pic2;
	}

	public String getSeconedTitle()
	{
		return seconed_title;
	}

	public String getTitle()
	{
		return title;
	}

	public int getUhd_flag()
	{
		return uhd_flag;
	}

	public String getVid()
	{
		return vid;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setCid(String cid)
	{
		this.cid = cid;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setOccur_time(String occur_time)
	{
		this.occur_time = occur_time;
	}

	public void setPic(String pic)
	{
		this.pic = pic;
	}

	public void setPic2(String pic2)
	{
		this.pic2 = pic2;
	}

	public void setSeconedTitle(String seconed_title)
	{
		this.seconed_title = seconed_title;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUhd_flag(int uhd_flag)
	{
		this.uhd_flag = uhd_flag;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

}
