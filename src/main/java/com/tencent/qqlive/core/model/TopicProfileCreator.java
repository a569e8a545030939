/*
 * Rebuilds TopicProfile objects by handing the Parcel to TopicProfile's Parcel constructor and
 * allocates typed arrays; the interface methods only forward to these helpers.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicProfileCreator implements Parcelable.Creator<TopicProfile>
{
	public TopicProfile createTopicProfile(Parcel source)
	{
		return new TopicProfile(source);
	}

	public TopicProfile[] newTopicProfileArray(int size)
	{
		return new TopicProfile[size];
	}

  @Override
  public TopicProfile createFromParcel(Parcel param1)
  {
    return createTopicProfile(param1);
  }

  @Override
  public TopicProfile[] newArray(int param1)
  {
    return newTopicProfileArray(param1);
  }
}
