/*
 * Wraps FilterItem, a parcelable filter option whose label, order, value and icon are written in
 * that order, each null string as an empty one.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelFilter {
    
    public static class FilterItem implements Parcelable {
        
        String label;
        
        int order;
        
        String value;
        
        String icon;
        
        public int describeContents() {
            return 0;
        }
        
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeString(label == null ? "" : label);
            dest.writeInt(order);
            dest.writeString(value == null ? "" : value);
            dest.writeString(icon == null ? "" : icon);
        }
        /**
         * FilterItemCreator does the reading and has to consume the four values in this write
         * order.
         */
        public static final Parcelable.Creator<FilterItem> CREATOR = new FilterItemCreator();
    }

}
