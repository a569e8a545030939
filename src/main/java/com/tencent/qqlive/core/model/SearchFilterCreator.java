/*
 * Parcel creator for SearchFilter that passes the parcel to the SearchFilter(Parcel) constructor;
 * newArray returns an array whose slots are null.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchFilterCreator implements Parcelable.Creator<SearchFilter> {

    @Override
    public SearchFilter createFromParcel(Parcel src) {
        return readSearchFilter(src);
    }

    @Override
    public SearchFilter[] newArray(int size) {
        return newSearchFilterArray(size);
    }

    public SearchFilter readSearchFilter(Parcel src) {
        return new SearchFilter(src);
    }

    public SearchFilter[] newSearchFilterArray(int size) {
        return new SearchFilter[size];
    }
}
