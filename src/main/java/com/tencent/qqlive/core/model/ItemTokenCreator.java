package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SearchFilter.ItemToken: createFromParcel delegates to the ItemToken(Parcel)
 * constructor, which owns the field order, and newArray returns a null-filled array of the
 * requested size.
 */
final class ItemTokenCreator implements Parcelable.Creator<SearchFilter.ItemToken> {

    @Override
    public SearchFilter.ItemToken createFromParcel(Parcel src) {
        return readItemToken(src);
    }

    @Override
    public SearchFilter.ItemToken[] newArray(int size) {
        return newItemTokenArray(size);
    }

    public SearchFilter.ItemToken readItemToken(Parcel src) {
        return new SearchFilter.ItemToken(src);
    }

    public SearchFilter.ItemToken[] newItemTokenArray(int size) {
        return new SearchFilter.ItemToken[size];
    }
}
