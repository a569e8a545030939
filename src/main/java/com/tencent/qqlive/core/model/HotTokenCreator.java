/*
 * Parcel creator for SearchHotFilter.HotToken: createFromParcel delegates to the HotToken(Parcel)
 * constructor, which owns the field order, and newArray returns a null-filled array of the
 * requested size.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HotTokenCreator implements Parcelable.Creator<SearchHotFilter.HotToken> {

    @Override
    public SearchHotFilter.HotToken createFromParcel(Parcel src) {
        return readHotToken(src);
    }

    @Override
    public SearchHotFilter.HotToken[] newArray(int size) {
        return newHotTokenArray(size);
    }

    public SearchHotFilter.HotToken readHotToken(Parcel src) {
        return new SearchHotFilter.HotToken(src);
    }

    public SearchHotFilter.HotToken[] newHotTokenArray(int size) {
        return new SearchHotFilter.HotToken[size];
    }
}
