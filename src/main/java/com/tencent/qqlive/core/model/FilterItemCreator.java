/*
 * Parcel creator for ChannelFilter.FilterItem that builds an empty item and fills it field by
 * field; newArray returns a null-filled array.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterItemCreator implements Parcelable.Creator<ChannelFilter.FilterItem> {

    @Override
    public ChannelFilter.FilterItem createFromParcel(Parcel src) {
        return readFilterItem(src);
    }

    @Override
    public ChannelFilter.FilterItem[] newArray(int size) {
        return newFilterItemArray(size);
    }

    /**
     * Reads label, order, value and icon in that sequence, which must match the order in which the
     * item was written.
     */
    public ChannelFilter.FilterItem readFilterItem(Parcel src) {
        ChannelFilter.FilterItem obj = new ChannelFilter.FilterItem();
        obj.label = src.readString();
        obj.order = src.readInt();
        obj.value = src.readString();
        obj.icon = src.readString();
        return obj;
    }

    public ChannelFilter.FilterItem[] newFilterItemArray(int size) {
        return new ChannelFilter.FilterItem[size];
    }
}
