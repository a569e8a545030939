/*
 * Parcel creator for SearchHotFilter that passes the whole parcel to the SearchHotFilter(Parcel)
 * constructor; newArray returns an array whose slots are all null.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchHotFilterCreator implements Parcelable.Creator<SearchHotFilter> {

    @Override
    public SearchHotFilter createFromParcel(Parcel src) {
        return readSearchHotFilter(src);
    }

    @Override
    public SearchHotFilter[] newArray(int size) {
        return newSearchHotFilterArray(size);
    }

    public SearchHotFilter readSearchHotFilter(Parcel src) {
        return new SearchHotFilter(src);
    }

    public SearchHotFilter[] newSearchHotFilterArray(int size) {
        return new SearchHotFilter[size];
    }
}
