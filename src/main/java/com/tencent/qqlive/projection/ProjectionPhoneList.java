/*
 * Declares a Parcelable type that holds an ArrayList of TvBindPhoneInfo, with CREATOR building
 * instances through the Parcel constructor.
 */
package com.tencent.qqlive.projection;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import java.util.ArrayList;

public class ProjectionPhoneList implements Parcelable{

	public static final Creator<ProjectionPhoneList> CREATOR = new Creator<ProjectionPhoneList>() {
		@Override
		public ProjectionPhoneList createFromParcel(Parcel in) {
			return new ProjectionPhoneList(in);
		}

		@Override
		public ProjectionPhoneList[] newArray(int size) {
			// Returns an array of the given length with every slot null.
			return new ProjectionPhoneList[size];
		}
	};
	
	private ArrayList<TvBindPhoneInfo> tvBindPhoneInfoList;
	
	
	public ProjectionPhoneList() {
		
	}

	public ProjectionPhoneList(Parcel in) {
		
	}
	
	public ArrayList<TvBindPhoneInfo> getTvBindPhoneInfoList() {
		return tvBindPhoneInfoList;
	}

	public void setTvBindPhoneInfoList(ArrayList<TvBindPhoneInfo> tvBindPhoneInfoList) {
	}

	
	@Override
	public int describeContents() {
		// Zero means no file descriptors are flagged in the written contents.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
