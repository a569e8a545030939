/*
 * Converts whole lists of records by handing each element to a single-record ContentMapper. Cursor
 * rows and ContentValues are converted row by row through that mapper. Byte arrays are encoded or
 * decoded as one JCE list at tag 1 with UTF-8 strings, so bytes written by toBytes can be read by
 * fromBytes. Null input gives an empty list or array instead of an exception.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceEncodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * Jce数据的集合转换器
 */
public class JceArrayConvertor<E> implements ArrayConvertor<E> {
    /**
     * Per-element mapper; it is never null after construction because the constructor rejects
     * null.
     */
    protected ContentMapper<E> dataConvertor;
    public JceArrayConvertor(ContentMapper<E> convertor) {
        if (convertor == null) {
            throw new IllegalArgumentException("Convertor can't be null " +
                    "when converts cursor to data!");
        }
        dataConvertor = convertor;
    }
    
    @Override
    public ArrayList<E> fromCursor(Cursor cursor) {
        ArrayList<E> result = new ArrayList<E>();
        if (cursor == null) {
            TVCommonLog.e("JceArrayConvertor",
                    "Cursor can't be null when converts cursor to data!");
            return result;
        }
        E data;
        // Always starts from the first row, whatever the cursor's prior position. An empty cursor
        // yields an empty list. Rows the mapper turns into null are skipped, so the result can be
        // shorter than the cursor's row count.
        for (cursor.moveToFirst(); !cursor.isAfterLast();
                cursor.moveToNext()) {
            data = dataConvertor.fromCursor(cursor);
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }
    
    @Override
    public ArrayList<E> fromBytes(byte[] bytes) {
        ArrayList<E> result = new ArrayList<E>();
        if (bytes == null) {
            TVCommonLog.e("JceArrayConvertor",
                    "Bytes can't be null when converts bytes to data!");
            return result;
        }
        // readArray需要一个示例元素来确定数组元素类型
        result.add(dataConvertor.createInstance());
        JceInputStream jceInputStream = new JceInputStream(bytes);
        // 设置服务端编码为UTF-8
        jceInputStream.setServerEncoding("UTF-8");
        try {
            // The decoded list replaces the one-element prototype list. Tag 1 matches the tag
            // toBytes writes. If decoding throws, the exception is only logged and the prototype
            // list, holding one blank instance, is what gets returned.
            result = (ArrayList<E>) jceInputStream.readArray(result, 1,
                    false);
        } catch (JceDecodeException e) {
            TVCommonLog.e("JceArrayConvertor", "Byte decode failed: " +
                    e.getMessage());
        }
        return result;
    }
    
    @Override
    public byte[] toBytes(ArrayList<E> data) {
        if (data == null) {
            TVCommonLog.e("JceArrayConvertor",
                    "List can't be null when converts list to bytes!");
            // A null list is encoded as an empty list, so the caller still gets a byte array.
            data = new ArrayList<E>();
        }
        JceOutputStream jceOutputStream = new JceOutputStream();
        // 设置服务端编码为UTF-8
        jceOutputStream.setServerEncoding("UTF-8");
        try {
            jceOutputStream.write(data, 1);
        } catch (JceEncodeException e) {
            TVCommonLog.e("JceArrayConvertor", "Byte encode failed: " +
                    e.getMessage());
        }
        // Returned even when encoding failed, because the exception above is only logged.
        return jceOutputStream.toByteArray();
    }
    
    @Override
    public ContentValues[] toContentValuesArray(ArrayList<E> data) {
        ContentValues[] result = new ContentValues[0];
        if (data == null) {
            TVCommonLog.e("JceArrayConvertor", "List can't be null when " +
                    "converts list to ContentValues array!");
            return result;
        }
        ArrayList<ContentValues> cvArray = new ArrayList<ContentValues>();
        ContentValues cv;
        // Elements that the mapper turns into null are dropped, so the array can be shorter than
        // the list. For example, three items with one null mapping give a two-element array.
        for (int i = 0; i < data.size(); i++) {
            cv = dataConvertor.toContentValues(data.get(i));
            if (cv != null) {
                cvArray.add(cv);
            }
        }
        // The zero-length array only supplies the element type; toArray allocates a ContentValues
        // array of the right size.
        result = cvArray.toArray(result);
        return result;
    }
}
