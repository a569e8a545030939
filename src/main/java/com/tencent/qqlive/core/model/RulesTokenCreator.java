package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for CommonConfig.RulesToken: createFromParcel delegates to the RulesToken(Parcel)
 * constructor, which owns the field order, and newArray returns a null-filled array of the
 * requested size.
 */
final class RulesTokenCreator implements Parcelable.Creator<CommonConfig.RulesToken> {

    @Override
    public CommonConfig.RulesToken createFromParcel(Parcel src) {
        return readRulesToken(src);
    }

    @Override
    public CommonConfig.RulesToken[] newArray(int size) {
        return newRulesTokenArray(size);
    }

    public CommonConfig.RulesToken readRulesToken(Parcel src) {
        return new CommonConfig.RulesToken(src);
    }

    public CommonConfig.RulesToken[] newRulesTokenArray(int size) {
        return new CommonConfig.RulesToken[size];
    }
}
