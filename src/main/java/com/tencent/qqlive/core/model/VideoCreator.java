/*
 * Rebuilds a Video by reading its fields from a Parcel one at a time, and sizes Video arrays for
 * newArray. The parcel must hold the same types in exactly this order, or every later field is
 * misread.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video>
{

	public Video createVideo(Parcel source)
	{
		Video video = new Video();
		video.cover_id = source.readString();
		video.vid = source.readString();
		video.title = source.readString();

		// Booleans arrive as ints: isCharge, isTrailer and hasUhd treat any non-zero value as
		// true, while hasFeature is true only for exactly 1, so a 2 reads as false there.
		int int_bool = source.readInt();
		video.isCharge = int_bool == 0 ? false : true;

		int_bool = source.readInt();
		video.isTrailer = int_bool == 0 ? false : true;

		video.playStatus = source.readInt();
		video.tips = source.readString();
		video.vStitle = source.readString();

		int_bool = source.readInt();
		video.hasUhd = int_bool == 0 ? false : true;
		video.saveHistory = source.readInt();
		video.payStatus = source.readInt();

		int_bool = source.readInt();
		video.hasFeature = int_bool == 1 ? true : false;

		video.start = source.readString();
		video.end = source.readString();
		video.totalTime = source.readString();

		return video;
	}

	public Video[] newVideoArray(int size)
	{
		return new Video[size];
	}

  @Override
  public Video createFromParcel(Parcel param1)
  {
    return createVideo(param1);
  }

  @Override
  public Video[] newArray(int param1)
  {
    return newVideoArray(param1);
  }
}
