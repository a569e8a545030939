package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 抽象的集合数据转换器，完成从数据库数据，byte字节流数据，List<T>集合数据三者之间的相互转换
 */
public interface ArrayConvertor<T> {
    /**
     * 从数据库游标中转化List<T>集合数据
     * @param cursor 从数据库中查询得到的数据游标
     * @return 转换后的List<T>集合数据
     */
    public ArrayList<T> fromCursor(Cursor cursor);
    /**
     * 从字节流转换List<T>集合数据
     * @param bytes 字节流数据
     * @return 转换后的List<T>集合数据
     */
    public ArrayList<T> fromBytes(byte[] bytes);
    /**
     * 将T类型集合数组转换为字节流
     * @param data 需要转换的T类型集合数据
     * @return 转换后的字节流数据
     */
    public byte[] toBytes(ArrayList<T> data);
    /**
     * 从T类型集合数据转换为ContentValues数组
     * @param ds 需要转换的T类型集合数据
     * @return 转换后的ContentValues数组
     */
    public ContentValues[] toContentValuesArray(ArrayList<T> ds);
}
