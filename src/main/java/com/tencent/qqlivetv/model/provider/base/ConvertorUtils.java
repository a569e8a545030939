/*
 * Looks up converters for a table in two steps: it first gets the factory registered for a storage
 * data mode from ConvertorFactoryManager, then asks that factory for the table's converter. Both
 * helpers log a warning and return null when either lookup misses, so callers must check the
 * result for null before using it.
 */
package com.tencent.qqlivetv.model.provider.base;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * 数据转换器的辅助工具类
 */
public class ConvertorUtils {
    /**
     * 合适的获取对应tableName表的集合数据转换器工具方法
     * @param tableName 表名
     * @param dataMode 存储的数据模式
     * @return 对应的集合数据转换器
     */
    public static ArrayConvertor<?> getArrayConvertor(String tableName, int dataMode) {
        // Stays null unless both the factory lookup and the table lookup succeed.
        ArrayConvertor<?> arrayConvertor = null;
        ConvertorFactory convertorFactory = ConvertorFactoryManager.getInstance().getConvertorFactory(dataMode);
        if (convertorFactory == null) {
            TVCommonLog.w("ConvertorUtils", "The convertor factory of dataMode " + dataMode + " i not found!");
        } else {
            // A null here means the factory exists but has no converter for this table name; it is
            // logged and still returned as null.
            arrayConvertor = convertorFactory.getArrayConvertor(tableName);
            if (arrayConvertor == null) {
                TVCommonLog.w("ConvertorUtils", "The array convertor of table " + tableName + " is not found!");
            }
        }
        return arrayConvertor;
    }
    /**
     * 合适的获取对应tableName表的数据转换器工具方法
     * @param tableName 表名
     * @param dataMode 存储的数据模式
     * @return 对应的数据转换器
     */
    public static ContentMapper<?> getDataConvertor(String tableName, int dataMode) {
        ContentMapper<?> dataConvertor = null;
        ConvertorFactory convertorFactory = ConvertorFactoryManager.getInstance().getConvertorFactory(dataMode);
        if (convertorFactory == null) {
            TVCommonLog.w("ConvertorUtils", "The convertor factory of dataMode " + dataMode + " i not found!");
        } else {
            dataConvertor = convertorFactory.getDataConvertor(tableName);
            if (dataConvertor == null) {
                TVCommonLog.w("ConvertorUtils", "The data convertor of table " + tableName + " is not found!");
            }
        }
        return dataConvertor;
    }
}
