/*
 * Rebuilds Album objects from a Parcel by reading every field in one fixed sequence.
 * createFromParcel and newArray forward to readAlbum and newAlbumArray, which other code in the
 * package can also call directly. newAlbumArray returns an array whose slots are all null.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumCreator implements Parcelable.Creator<Album> {

    @Override
    public Album createFromParcel(Parcel src) {
        return readAlbum(src);
    }

    @Override
    public Album[] newArray(int size) {
        return newAlbumArray(size);
    }

    /**
     * Reads strictly in order, so the sequence must match the writer exactly; swapping two
     * readString calls would silently shift every later field.
     */
    public Album readAlbum(Parcel src) {
        Album obj = new Album();
        obj.name = src.readString();
        obj.desc = src.readString();
        obj.picUrl = src.readString();
        obj.director = src.readString();
        obj.actors = src.readString();
        obj.area = src.readString();
        obj.genre = src.readString();
        obj.year = src.readString();
        obj.tagLine = src.readString();
        obj.count = src.readInt();
        obj.duration = src.readInt();
        obj.playCount = src.readInt();
        obj.subtitle = src.readString();
        obj.episodeCount = src.readInt();
        obj.updateCount = src.readInt();
        obj.keywords = src.readString();
        obj.posterUrl = src.readString();
        // Flags travel as ints: any positive value becomes true, while 0 or a negative value
        // becomes false; isFree below follows the same rule.
        obj.isPaid = src.readInt() > 0;
        obj.summary = src.readString();
        obj.language = src.readString();
        obj.publisher = src.readString();
        obj.copyright = src.readString();
        obj.isFree = src.readInt() > 0;
        obj.rank = src.readString();
        obj.label = src.readString();
        obj.cover_id = src.readString();
        obj.vid = src.readString();
        obj.title = src.readString();
        obj.secondTitle = src.readString();
        return obj;
    }

    public Album[] newAlbumArray(int size) {
        return new Album[size];
    }
}
