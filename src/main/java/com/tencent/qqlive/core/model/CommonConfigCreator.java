/*
 * Parcel creator for CommonConfig that hands the whole parcel to CommonConfig's own Parcel
 * constructor, so the read order lives there; newArray returns an array of nulls.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonConfigCreator implements Parcelable.Creator<CommonConfig> {

    @Override
    public CommonConfig createFromParcel(Parcel src) {
        return readCommonConfig(src);
    }

    @Override
    public CommonConfig[] newArray(int size) {
        return newCommonConfigArray(size);
    }

    public CommonConfig readCommonConfig(Parcel src) {
        return new CommonConfig(src);
    }

    public CommonConfig[] newCommonConfigArray(int size) {
        return new CommonConfig[size];
    }
}
