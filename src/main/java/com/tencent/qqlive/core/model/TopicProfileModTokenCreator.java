/*
 * Recreates TopicProfile.ModToken instances through ModToken's Parcel constructor and allocates
 * typed arrays; createFromParcel and newArray forward to these helpers, so the field reading order
 * is defined by ModToken itself.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicProfileModTokenCreator implements Parcelable.Creator<TopicProfile.ModToken>
{

	public TopicProfile.ModToken createTopicProfileModToken(Parcel source)
	{
		return new TopicProfile.ModToken(source);
	}

	public TopicProfile.ModToken[] newTopicProfileModTokenArray(int size)
	{
		return new TopicProfile.ModToken[size];
	}

  @Override
  public TopicProfile.ModToken createFromParcel(Parcel param1)
  {
    return createTopicProfileModToken(param1);
  }

  @Override
  public TopicProfile.ModToken[] newArray(int param1)
  {
    return newTopicProfileModTokenArray(param1);
  }
}
