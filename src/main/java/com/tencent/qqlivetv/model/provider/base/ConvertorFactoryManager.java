/*
 * Lazily created singleton whose SparseArray maps a data mode to its ConvertorFactory. The
 * constructor registers only a JceConvertorFactory under mode 1, and no code here adds entries
 * afterwards.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.util.SparseArray;

/**
 * 转换器工厂的管理类，按数据存储模式(dataMode)查找转换器工厂。模式1是Jce数据。
 */
public class ConvertorFactoryManager {
    public static final int DATA_MODE_JCE = 1;

    private static volatile ConvertorFactoryManager instance = null;

    private final SparseArray<ConvertorFactory> factories = new SparseArray<ConvertorFactory>();

    private ConvertorFactoryManager() {
        factories.put(DATA_MODE_JCE, new JceConvertorFactory());
    }

    /**
     * Double-checked locking on the volatile field builds the map once. After that it is only
     * read, so lookups take no lock.
     */
    public static ConvertorFactoryManager getInstance() {
        if (instance == null) {
            synchronized (ConvertorFactoryManager.class) {
                if (instance == null) {
                    instance = new ConvertorFactoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return dataMode模式的转换器工厂，没有则为null
     */
    public ConvertorFactory getConvertorFactory(int dataMode) {
        return factories.get(dataMode);
    }
}
