/*
 * Parcels a subclass by reflection instead of hand-written field code. writeToParcel walks the
 * fields declared directly on the runtime class and writes each supported one. It also appends a
 * FieldEntry for each such field to the creator's fields list. The creator is a single static
 * field shared by every subclass, so the class that assigned it last owns it (Channel does so in
 * its static block). Each write replaces the previous field record.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvenex.utils.log.TVCommonLog;

import java.lang.reflect.Field;
import java.util.List;

public abstract class ParcelableObject implements Parcelable {
    public static Creator creator;

    public int describeContents() {
        return 0;
    }

    // Writes every declared field by reflection and records it in the shared creator
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableObject2 objectCreator = (ParcelableObject2) creator;
        // Clearing first means the list describes only the most recently written object.
        objectCreator.fields.clear();
        this.getClass();
        Field[] declaredFields = this.getClass().getDeclaredFields();
        int count = declaredFields.length;


        for (int index = 0; index < count; ++index) {
            Field field = declaredFields[index];
            // Private fields need setAccessible before field.get can read them.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            field.getName();
            Class type = field.getType();
            FieldEntry entry = new FieldEntry(this);
            entry.field = field;
            entry.fieldType = type;

            try {
                // Primitives come back from field.get boxed, hence the casts; fields of any type
                // not tested here, such as boolean, are neither written nor recorded.
                if (type == Integer.TYPE) {
                    parcel.writeInt(((Integer) field.get(this)).intValue());
                    objectCreator.fields.add(entry);
                } else if (type == Long.TYPE) {
                    parcel.writeLong(((Long) field.get(this)).longValue());
                    objectCreator.fields.add(entry);
                } else if (type == String.class) {
                    parcel.writeString((String) field.get(this));
                    objectCreator.fields.add(entry);
                } else if (type == byte[].class) {
                    byte[] bytes = (byte[]) ((byte[]) field.get(this));
                    // entry.length keeps the array size; a null array throws here, is logged
                    // below, and the field is neither written nor recorded.
                    entry.length = bytes.length;
                    parcel.writeByteArray(bytes);
                    objectCreator.fields.add(entry);
                } else if (type == Short.TYPE) {
                    // A short takes a full int slot in the parcel.
                    parcel.writeInt(((Short) field.get(this)).shortValue());
                    objectCreator.fields.add(entry);
                } else if (type == Byte.TYPE) {
                    parcel.writeByte(((Byte) field.get(this)).byteValue());
                    objectCreator.fields.add(entry);
                } else if (type == Float.TYPE) {
                    parcel.writeFloat(((Float) field.get(this)).floatValue());
                    objectCreator.fields.add(entry);
                } else if (type == Double.TYPE) {
                    parcel.writeDouble(((Double) field.get(this)).doubleValue());
                    objectCreator.fields.add(entry);
                } else if (type == List.class) {
                    // Each element is written with its type, as ParcelableObject2 reads it with readList.
                    parcel.writeList((List) field.get(this));
                    objectCreator.fields.add(entry);
                }
            } catch (Exception e) {
                // A failure on one field is logged and the loop continues, so later fields are
                // still written.
                TVCommonLog.e("ParcelableObject", "Exception ", e);
            }
        }

    }
}
