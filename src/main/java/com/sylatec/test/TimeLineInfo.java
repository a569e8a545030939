/*
 * Holds one timeline topic's descriptive fields and its program list, as filled in by
 * TimeLineRequest.parse. It is a plain bean with no validation, and the list given to
 * setProgram_list is stored as given.
 */
package com.sylatec.test;

import java.util.List;

public class TimeLineInfo
{
	private int date_time;
	
	private String topic_id;
	private String topic_title;
	private String topic_subTitle;
	private String topic_desc;
	private String topic_pic;
	private String md5Sum;
	/**
	 * Stored as sent and not checked against the size of program_list.
	 */
	private int total_num;
	/**
	 * Stays null when the response had no "program_list" array.
	 */
	private List<TimeLineVideoInfo> program_list;

	public int getDate_time()
	{
		return date_time;
	}

	public String getMd5Sum()
	{
		return md5Sum;
	}

	public List<TimeLineVideoInfo> getProgram_list()
	{
		return program_list;
	}

	/**
	 * The getter and setter say TopicSubTitle while the field is topic_subTitle; the value comes
	 * from the JSON key "topic_secondtitle".
	 */
	public String getTopicSubTitle()
	{
		return topic_subTitle;
	}

	public String getTopic_desc()
	{
		return topic_desc;
	}

	public String getTopic_id()
	{
		return topic_id;
	}

	public String getTopic_pic()
	{
		return topic_pic;
	}

	public String getTopic_title()
	{
		return topic_title;
	}

	public int getTotal_num()
	{
		return total_num;
	}

	public void setDate_time(int date_time)
	{
		this.date_time = date_time;
	}

	public void setMd5Sum(String md5Sum)
	{
		this.md5Sum = md5Sum;
	}

	public void setProgram_list(List<TimeLineVideoInfo> program_list)
	{
		this.program_list = program_list;
	}

	public void setTopicSubTitle(String topic_subTitle)
	{
		this.topic_subTitle = topic_subTitle;
	}

	public void setTopic_desc(String topic_desc)
	{
		this.topic_desc = topic_desc;
	}

	public void setTopic_id(String topic_id)
	{
		this.topic_id = topic_id;
	}

	public void setTopic_pic(String topic_pic)
	{
		this.topic_pic = topic_pic;
	}

	public void setTopic_title(String topic_title)
	{
		this.topic_title = topic_title;
	}

	public void setTotal_num(int total_num)
	{
		this.total_num = total_num;
	}

}
