/*
 * Carries the playback state of one projected video as a Parcelable: play action, the vid, cid,
 * lid and pid ids with their titles, position, total time, volume, current clarity and clarity
 * list, play rights, a barrage flag, a source platform string and a string map. writeToParcel and
 * the Parcel constructor must keep the same field order, because Parcel values carry no names and
 * are read back purely by position.
 */
package com.tencent.qqlive.projection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectionPlayControl implements Parcelable {

	/**
	 * Used by Parcel readers such as readParcelable to rebuild an instance through the Parcel
	 * constructor.
	 */
	public static final Creator<ProjectionPlayControl> CREATOR = new Creator<ProjectionPlayControl>() {
		@Override
		public ProjectionPlayControl createFromParcel(Parcel in) {
			return new ProjectionPlayControl(in);
		}

		@Override
		public ProjectionPlayControl[] newArray(int size) {
			return new ProjectionPlayControl[size];
		}
	};
	private int playAction; // 视频状态
	private String vid;
	private String cid;
	private String lid;
	private long offset = -1; // 视频当前播放点
	private ArrayList<ProjectionPlayControlClarity> clarityList; // 视频的清晰度列表
	private int vol = -1; // 音量
	private ProjectionPlayControlClarity clarity; // 视频当前使用的清晰度
	/**
	 * Starts at -1, like offset, vol and barrageLockFlag, until a setter or the Parcel constructor
	 * assigns it.
	 */
	private long allTime = -1;
	private String pid;
	private int barrageLockFlag = -1; // 投屏时，是否屏蔽弹幕
	/**
	 * Null until set; writeList stores null as a marker and readArrayList returns null for it, so
	 * null survives a round trip.
	 */
	private ArrayList<Integer> playright = null;
	private String fromplatform = "";
	private String vid_title = "";
	private String cid_title = "";
	/**
	 * Null until set; writeMap and readHashMap carry null through a round trip in the same way.
	 */
	private Map<String, String> videoinfo = null;
	private String pid_title = "";

	public ProjectionPlayControl() {
	}

	/**
	 * Each read pairs with the write at the same position in writeToParcel, so any change to one
	 * must be mirrored in the other.
	 */
	public ProjectionPlayControl(Parcel in) {

		playAction = in.readInt();
		vid = in.readString();
		cid = in.readString();
		lid = in.readString();
		offset = in.readLong();
		// readArrayList is untyped; the class loader lets it resolve the
		// ProjectionPlayControlClarity entries that writeList wrote as Parcelables.
		setClarityList(in.readArrayList(ProjectionPlayControlClarity.class
				.getClassLoader()));
		vol = in.readInt();
		// readParcelable returns null when writeParcelable was given null, so an unset clarity
		// stays null.
		clarity = in.readParcelable(ProjectionPlayControlClarity.class
				.getClassLoader());
		allTime = in.readLong();
		pid = in.readString();
		barrageLockFlag = in.readInt();
		setPlayright(in.readArrayList(Integer.class.getClassLoader()));
		fromplatform = in.readString();
		vid_title = in.readString();
		cid_title = in.readString();
		// readHashMap always builds a HashMap, whatever Map type was written, holding the string
		// values that writeMap stored.
		videoinfo = in.readHashMap(HashMap.class.getClassLoader());
		pid_title = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getAllTime() {
		return allTime;
	}

	public int getBarrageLockFlag() {
		return barrageLockFlag;
	}

	public String getCid() {
		return cid;
	}

	public String getCid_title() {
		return cid_title;
	}

	public ProjectionPlayControlClarity getClarity() {
		return clarity;
	}

	/**
	 * Returns the held list itself, so a caller's edits change this object; the same holds for
	 * getPlayright and getVideoinfo.
	 */
	public ArrayList<ProjectionPlayControlClarity> getClarityList() {
		return clarityList;
	}

	public String getFromplatform() {
		return fromplatform;
	}

	public String getLid() {
		return lid;
	}

	public long getOffset() {
		return offset;
	}

	public String getPid() {
		return pid;
	}

	public String getPid_title() {
		return pid_title;
	}

	public int getPlayAction() {
		return playAction;
	}

	public ArrayList<Integer> getPlayright() {
		return playright;
	}

	public String getVid() {
		return vid;
	}

	public String getVid_title() {
		return vid_title;
	}

	public Map<String, String> getVideoinfo() {
		return videoinfo;
	}

	public int getVol() {
		return vol;
	}

	public void setAllTime(long allTime) {
		this.allTime = allTime;
	}

	public void setBarrageLockFlag(int barrageLockFlag) {
		this.barrageLockFlag = barrageLockFlag;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCid_title(String cid_title) {
		this.cid_title = cid_title;
	}

	public void setClarity(ProjectionPlayControlClarity clarity) {
		this.clarity = clarity;
	}

	public void setClarityList(ArrayList<ProjectionPlayControlClarity> clarityList) {
		this.clarityList = clarityList;
	}

	public void setFromplatform(String fromplatform) {
		this.fromplatform = fromplatform;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPid_title(String pid_title) {
		this.pid_title = pid_title;
	}

	public void setPlayAction(int playAction) {
		this.playAction = playAction;
	}

	public void setPlayright(ArrayList<Integer> playright) {
		this.playright = playright;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVid_title(String vid_title) {
		this.vid_title = vid_title;
	}

	public void setVideoinfo(Map<String, String> videoinfo) {
		this.videoinfo = videoinfo;
	}

	public void setVol(int vol) {
		this.vol = vol;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format; adding or moving a field here without the same
		// change in the Parcel constructor makes every later field read into the wrong member.
		dest.writeInt(playAction);
		dest.writeString(vid);
		dest.writeString(cid);
		dest.writeString(lid);
		dest.writeLong(offset);
		dest.writeList(getClarityList());
		dest.writeInt(vol);
		dest.writeParcelable(clarity, flags);
		dest.writeLong(allTime);
		dest.writeString(pid);
		dest.writeInt(barrageLockFlag);
		dest.writeList(getPlayright());
		dest.writeString(fromplatform);
		dest.writeString(vid_title);
		dest.writeString(cid_title);
		dest.writeMap(videoinfo);
		dest.writeString(pid_title);
	}
}
