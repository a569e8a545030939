/*
 * Generic JCE record mapper that builds blank instances of a given class by reflection, so that
 * JceConvertor.fromBytes has an object to decode into. It does not map database rows: both the
 * cursor conversion and the ContentValues conversion return null.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.qq.taf.jce.JceStruct;

/**
 * Jce数据的通用转换器，实现从字节流到Java对象的转换，对象通过Java反射创建
 */
public class JceCommonConvertor<T extends JceStruct> extends JceConvertor<T> {
    // 需要转换的Java类
    private Class<T> clazz;
    /**
     * 创建通用jce数据转换器
     * @param clazz 数据转换的目标类
     * @throws IllegalArgumentException 转换目标类为null时抛出
     */
    public JceCommonConvertor(Class<T> clazz) {
        super();
        if (clazz == null) {
            throw new IllegalArgumentException("The clazz for JceCommonConvertor's constructor is can't be null!");
        }
        this.clazz = clazz;
    }
    
    /**
     * JceArrayConvertor skips null rows, so a list built from a cursor with this mapper is always
     * empty.
     */
    @Override
    public T fromCursor(Cursor cursor) {
        // 不支持通过从数据库中转换的方法
        return null;
    }
    
    @Override
    public ContentValues toContentValues(T data) {
        // 不支持通过转换为ContentValues的方法
        return null;
    }
    
    /**
     * Relies on clazz having an accessible no-argument constructor. If reflection fails, the error
     * is logged and null is returned.
     */
    @Override
    public T createInstance() {
        T instance = null;
        try {
            instance = clazz.newInstance();
        } catch (InstantiationException e) {
            TVCommonLog.e("JceCommonConvertor", clazz +
                    " InstantiationException!");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            TVCommonLog.e("JceCommonConvertor", clazz +
                    " IllegalAccessException!");
            e.printStackTrace();
        }
        return instance;
    }
}
