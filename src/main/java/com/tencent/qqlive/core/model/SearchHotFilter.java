/*
 * Parcelable list of hot search tokens tagged with a version number. writeToParcel emits the
 * version and then the typed HotToken list, and the Parcel constructor reads them back in the same
 * order.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchHotFilter implements Parcelable {
	public final int version;
	
	public ArrayList<HotToken> hotTokens;
	
	public SearchHotFilter(Parcel source) {
		version = source.readInt();
		hotTokens = new ArrayList<HotToken>();
		source.readTypedList(hotTokens, HotToken.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeTypedList(hotTokens);
	}
	
    public static final Creator<SearchHotFilter> CREATOR = new SearchHotFilterCreator();
    
    public static class HotToken implements Parcelable {
    	public final String keyword, url, icon;
    	
    	public final int weight;
    	
    	public HotToken(Parcel source) {
    		// Order is keyword, url, icon, then weight, mirroring writeToParcel.
    		keyword = source.readString();
    		url = source.readString();
    		icon = source.readString();
    		weight = source.readInt();
    	}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Null strings go out as "", so they read back as empty strings.
			dest.writeString(keyword == null ? "" : keyword);
			dest.writeString(url == null ? "" : url);
			dest.writeString(icon == null ? "" : icon);
			dest.writeInt(weight);
		}    	
    	
    	public static final Creator<HotToken> CREATOR = new HotTokenCreator();
    }
}
