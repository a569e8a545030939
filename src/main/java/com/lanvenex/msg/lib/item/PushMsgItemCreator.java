/*
 * Rebuilds PushMsgItem instances for Android's Parcel mechanism by delegating to the
 * package-private Parcel constructor, and allocates typed arrays.
 */
package com.lanvenex.msg.lib.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息对象创建对象
 *
 */

final class PushMsgItemCreator implements Parcelable.Creator<PushMsgItem>{
    public PushMsgItem createFromParcel(Parcel parcel) {
        return new PushMsgItem(parcel);
    }

    public PushMsgItem[] newArray(int size) {
        return new PushMsgItem[size];
    }
}
