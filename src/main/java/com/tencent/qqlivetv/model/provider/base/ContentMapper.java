/*
 * Contract for turning one T into a ContentValues row and for rebuilding it from a cursor's
 * current row or from bytes. createInstance supplies the empty object to fill, and its default and
 * newInstance's default call each other.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 单个数据的转换器，完成数据库数据，byte字节流数据与T类型对象之间的相互转换
 */
public interface ContentMapper<T> {
    /**
     * 从数据库游标的当前行转换T类型对象
     */
    public T fromCursor(Cursor cursor);

    /**
     * 从字节流转换T类型对象
     */
    public T fromBytes(byte[] bytes);

    /**
     * 将T类型对象转换为ContentValues
     */
    public ContentValues toContentValues(T data);

    /**
     * 创建一个空的T类型对象。Each mapper overrides either this or newInstance, the other name
     * hands over to it.
     */
    public default T createInstance() {
        return newInstance();
    }

    public default T newInstance() {
        return createInstance();
    }
}
