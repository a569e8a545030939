/*
 * Parcelable summary of a topic page holding identifiers, title, date, creation time, cover,
 * author, summary, url and a list of ModToken modules. The Parcel constructor reads in
 * writeToParcel's order. The Date goes through Java serialization, and the modules go through a
 * typed list read with ModToken.CREATOR.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TopicProfile implements Parcelable{
	private final String topicId;
	private final String title;
	private final Date date;
	private final long createTime;
	private final String cover;
	private final String author;
	private final String summary;
	private final String url;
	private ArrayList<ModToken> mods;
	
	private HashMap<String, String> extras = new HashMap<String, String>();
	
	public TopicProfile(Parcel source) {
		// A null Parcel yields an empty profile instead of an exception: null fields, createTime 0
		// and a null mods list.
		if(source == null) {
			topicId = null;
			title = null;
			date = null;
			createTime = 0;
			cover = null;
			author = null;
			summary = null;
			url = null;
			mods = null;
		} else {
			topicId = source.readString();
			title = source.readString();
			date = (Date)source.readSerializable();
			createTime = source.readLong();
			cover = source.readString();
			author = source.readString();
			summary = source.readString();
			url = source.readString();
			mods = new ArrayList();
			source.readTypedList(mods, ModToken.CREATOR);
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(topicId == null ? "" : topicId);
		dest.writeString(title == null ? "" : title);
		// writeSerializable accepts null, so a missing date reads back as null.
		dest.writeSerializable(date);
		dest.writeLong(createTime);
		dest.writeString(cover == null ? "" : cover);
		dest.writeString(author == null ? "" : author);
		dest.writeString(summary == null ? "" : summary);
		dest.writeString(url == null ? "" : url);
		// A null mods list is sent as an empty one, so the reading constructor always builds a
		// list, possibly empty.
		ArrayList<ModToken> outMods = mods == null ? new ArrayList<ModToken>() : mods;
		dest.writeTypedList(outMods);
	}

	public static final Creator<TopicProfile> CREATOR = new TopicProfileCreator();
	
	public static class ModToken implements Parcelable {
		private final String modId, modName;
		private final int type;
		
		public ModToken(Parcel source) {
			// Field order is modId, type, modName, matching writeToParcel.
			modId = source.readString();
			type = source.readInt();
			modName = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(modId == null ? "" : modId);
			dest.writeInt(type);
			dest.writeString(modName == null ? "" : modName);			
		}
		
		public static final Creator<ModToken> CREATOR = new TopicProfileModTokenCreator();
	}
}
