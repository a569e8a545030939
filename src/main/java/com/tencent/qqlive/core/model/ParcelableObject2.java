/*
 * Generic Parcelable.Creator that rebuilds an object of a given class by reflection, reading one
 * parcel value for each entry of its fields list, in list order. Each FieldEntry's fieldType picks
 * the Parcel read call, and its Field receives the value. The list starts empty, so entries must
 * be added before createFromParcel is used, and in the order in which the values were written.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvenex.utils.log.TVCommonLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按字段列表的顺序通过反射从Parcel中读取对象
 */
@SuppressWarnings("unchecked")
public class ParcelableObject2<T> implements Parcelable.Creator<T> {

    private final Class<T> type;
    List<FieldEntry> fields = new ArrayList<FieldEntry>();

    public ParcelableObject2(Class<T> type) {
        this.type = type;
    }

    public T createFromParcel(Parcel source) {
        // Any exception, whether from instantiation or from a Field.set, is logged and yields
        // null, with the parcel left partly consumed.
        T t = null;
        try {
            t = type.newInstance();
            Iterator<FieldEntry> iterator = this.fields.iterator();
            while (iterator.hasNext()) {
                FieldEntry field = iterator.next();
                Class<?> classType = field.fieldType;
                // A type that matches no branch reads nothing, and the field keeps its default
                // value.
                if (classType == int.class) {
                    field.field.set(t, source.readInt());
                } else if (classType == String.class) {
                    field.field.set(t, source.readString());
                } else if (classType == byte[].class) {
                    // The buffer is sized from the entry's length, so that length must equal the
                    // length of the written array.
                    byte[] buffer = new byte[field.length];
                    source.readByteArray(buffer);
                    field.field.set(t, buffer);
                }
                else if (classType == short.class) {
                    // Shorts travel as ints and are narrowed here, so 70000 becomes 4464.
                    int shortValue = source.readInt();
                    field.field.set(t, (short)shortValue);
                }
                else if (classType == byte.class) {
                    field.field.set(t, source.readByte());
                }
                else if (classType == long.class) {
                    field.field.set(t, source.readLong());
                }
                else if (classType == float.class) {
                    field.field.set(t, source.readFloat());
                }
                else if (classType == double.class) {
                    field.field.set(t, source.readDouble());
                }
                else if (classType == List.class) {
                    List lst = new ArrayList();
                    // List elements are resolved with the class loader of the object's class.
                    source.readList(lst, type.getClassLoader());
                    field.field.set(t, lst);
                }
            }
        } catch (Exception e) {
            TVCommonLog.e("ParcelableObject", "Exception ", e);
            return null;
        }
        return t;
    }

    public T[] newArray(int size) {
        // Unlike a plain creator, this fills every slot with a fresh instance made through the
        // no-argument constructor; a slot whose construction fails stays null.
        Object[] objs = (Object[]) Array.newInstance(type, size);
        for (int i = 0; i < size; i++) {
            try {
                objs[i] = type.newInstance();
            } catch (Exception e) {
                TVCommonLog.e("ParcelableObject", "Exception ", e);
            }
        }
        return (T[])objs;
    }
}
