/*
 * Parcelable search filter made of a sort type, a filter type and a list of ItemToken options,
 * each an id plus ten strings. Both classes' Parcel constructors read exactly the sequence their
 * writeToParcel produces. SearchFilter nests the ItemToken records through writeTypedList and a
 * readTypedList that uses ItemToken.CREATOR.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchFilter implements Parcelable {
	public final int sortType;
	public final int filterType;
	public ArrayList<ItemToken> items;
	
	public SearchFilter(Parcel source) {
		sortType = source.readInt();
		filterType = source.readInt();
		// A fresh list is filled by readTypedList, which adds one ItemToken per written entry.
		items = new ArrayList<ItemToken>();
		source.readTypedList(items, ItemToken.CREATOR);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sortType);
		dest.writeInt(filterType);
		dest.writeTypedList(items);
	}
	
    public static final Creator<SearchFilter> CREATOR = new SearchFilterCreator();
    
    public static class ItemToken implements Parcelable {
    	public final int id;
    	public final String name, value, icon, url, desc, extra, group, color, tag, reportKey;
    	
    	public ItemToken(Parcel source) {
    		// Read order must match writeToParcel below: id, then name through reportKey.
    		id = source.readInt();
    		name = source.readString();
    		value = source.readString();
    		icon = source.readString();
    		url = source.readString();
    		desc = source.readString();
    		extra = source.readString();
    		group = source.readString();
    		color = source.readString();
    		tag = source.readString();
    		reportKey = source.readString();
    	}
    	
    	@Override
    	public int describeContents() {
    		return 0;
    	}
    	
    	@Override
    	public void writeToParcel(Parcel dest, int flags) {
    		dest.writeInt(id);
    		// Null strings are written as "", so a token that had null fields reads back with
    		// empty strings.
    		dest.writeString(name == null ? "" : name);
    		dest.writeString(value == null ? "" : value);
    		dest.writeString(icon == null ? "" : icon);
    		dest.writeString(url == null ? "" : url);
    		dest.writeString(desc == null ? "" : desc);
    		dest.writeString(extra == null ? "" : extra);
    		dest.writeString(group == null ? "" : group);
    		dest.writeString(color == null ? "" : color);
    		dest.writeString(tag == null ? "" : tag);
    		dest.writeString(reportKey == null ? "" : reportKey);
    	}
    	
    	public static final Creator<ItemToken> CREATOR = new ItemTokenCreator();
    }
}
