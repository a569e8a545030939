package com.tencent.qqlivetv.model.provider.base;

/**
 * 转换器获取方法工厂类
 */
public abstract class ConvertorFactory {
    /**
     * 根据传入的表名获取对应的相应数据转换器
     * @param tableName 数据库表名
     * @return tableName表相应的数据转换器
     */
    public abstract ContentMapper<?> getDataConvertor(String tableName);
    /**
     * 根据传入的表名获取对应的相应集合数据转换器
     * @param tableName 数据库表名
     * @return tableName表相应的集合数据转换器
     */
    public abstract ArrayConvertor<?> getArrayConvertor(String tableName);
}
