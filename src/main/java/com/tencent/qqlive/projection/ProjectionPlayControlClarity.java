/*
 * Parcelable pair of a clarity name and value, used for the entries of ProjectionPlayControl's
 * clarity list and for its current clarity.
 */
package com.tencent.qqlive.projection;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectionPlayControlClarity implements Parcelable {

	public static final Creator<ProjectionPlayControlClarity> CREATOR = new Creator<ProjectionPlayControlClarity>() {
		@Override
		public ProjectionPlayControlClarity createFromParcel(Parcel in) {
			return new ProjectionPlayControlClarity(in);
		}

		@Override
		public ProjectionPlayControlClarity[] newArray(int size) {
			return new ProjectionPlayControlClarity[size];
		}
	};
	private String clarityName;
	private String clarityValue; // 清晰度的值

	public ProjectionPlayControlClarity() {
	}

	/**
	 * Reads the name and then the value, matching the order in writeToParcel; swapping either side
	 * would swap the two strings after a round trip.
	 */
	public ProjectionPlayControlClarity(Parcel in) {
		setClarityName(in.readString());
		setClarityValue(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getClarityName() {
		return clarityName;
	}

	public String getClarityValue() {
		return clarityValue;
	}

	public void setClarityName(String clarityName) {
		this.clarityName = clarityName;
	}

	public void setClarityValue(String clarityValue) {
		this.clarityValue = clarityValue;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Either string may be null; writeString and readString carry null through unchanged.
		dest.writeString(clarityName);
		dest.writeString(clarityValue);
	}
}
