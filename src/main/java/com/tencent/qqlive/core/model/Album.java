/*
 * Holds the descriptive metadata of an album-type video and flattens it into an Android Parcel. It
 * extends BaseVideo, whose cover_id, vid, title and secondTitle fields it also writes.
 * writeToParcel emits a fixed sequence of strings and ints. AlbumCreator, the shared CREATOR, has
 * to consume that sequence in exactly the same order.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Album extends BaseVideo implements Parcelable{

	public String name;
	public String desc;
	public String picUrl;
	public String director;
	public String actors;
	public String area;
	public String genre;
	public String year;
	public String tagLine;
	public int count;
	public int duration;
	public int playCount;
	public String subtitle;
	public int updateCount;
	public int episodeCount;
	public String keywords;
	public String posterUrl;
	public String rank;
	public String publisher;
	public String copyright;
	public String label;
	public String language;
	
	public String summary;
	public boolean isFree;
	public boolean isNew;
	public boolean isPaid;
	public int state = 1;
	
	
	/**
	 * Sets ctype to 0 and nulls imageTags, both inherited from BaseVideo; AlbumDetail, Variety and
	 * ColumnDetail replace ctype after this runs.
	 */
	public Album(){
		imageTags = null;
		ctype = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getId() {
		// The id is the inherited cover_id rather than vid, so it is null whenever cover_id has
		// not been set.
		return cover_id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
        // Each null string is written as "", so a reader gets an empty string where the field was
        // null.
        dest.writeString(name == null ? "" : name);
        dest.writeString(desc == null ? "" : desc);
        dest.writeString(picUrl == null ? "" : picUrl);
        dest.writeString(director == null ? "" : director);
        dest.writeString(actors == null ? "" : actors);
        dest.writeString(area == null ? "" : area);
        dest.writeString(genre == null ? "" : genre);
        dest.writeString(year == null ? "" : year);
        dest.writeString(tagLine == null ? "" : tagLine);  	
        dest.writeInt(count);
        dest.writeInt(duration);
        dest.writeInt(playCount);
        dest.writeString(subtitle == null ? "" : subtitle);
        // episodeCount goes out before updateCount, the reverse of declaration order; the reading
        // side must follow this write order.
        dest.writeInt(episodeCount);
        dest.writeInt(updateCount);
        dest.writeString(keywords == null ? "" : keywords);
        dest.writeString(posterUrl == null ? "" : posterUrl);
        // Booleans are written as int 1 or 0.
        dest.writeInt(isPaid ? 1 : 0); 
        dest.writeString(summary == null ? "" : summary);
        dest.writeString(language == null ? "" : language);
        dest.writeString(publisher == null ? "" : publisher);
        dest.writeString(copyright == null ? "" : copyright);  
        dest.writeInt(isFree ? 1 : 0);
        dest.writeString(rank == null ? "" : rank);
        dest.writeString(label == null ? "" : label);
        // The four inherited BaseVideo fields close the sequence.
        dest.writeString(cover_id == null ? "" : cover_id);
        dest.writeString(vid == null ? "" : vid);
        dest.writeString(title == null ? "" : title);
        dest.writeString(secondTitle == null ? "" : secondTitle);		
	}
	
    public static final Parcelable.Creator<Album> CREATOR = new AlbumCreator();
}
