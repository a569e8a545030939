/*
 * Factory for the JCE data mode. The constructor registers one single-record mapper per table name
 * in a fixed map, and array converters are built lazily from those mappers and cached.
 * getDataConvertor is a plain map lookup. getArrayConvertor first checks the cache, and on a miss
 * wraps the registered mapper in a JceArrayConvertor and stores it. The cache is a WeakHashMap
 * keyed by table name, so an entry can disappear once its key string is no longer referenced; the
 * next call then simply builds it again.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.provider.convert.ABTestConvertor;
import com.tencent.qqlivetv.model.provider.convert.AccountInfoConvertor;
import com.tencent.qqlivetv.model.provider.convert.ChildViewHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convert.VideoInfoConvertor;
import com.tencent.qqlivetv.model.provider.convert.ViewHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipConfigConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipGrowInfoConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipIconDataConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipInfoConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipShowDataConvertor;
import com.tencent.qqlivetv.model.provider.convert.VipTaskInfoConvertor;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Jce转化器的工厂类
 */
public class JceConvertorFactory extends ConvertorFactory {
    // 数据转换器的存储表，键为需要转换的表名，值为tableName表相应的数据转
    // 换器
    private Map<String, ContentMapper<?>> dataConvertors;
    // 集合数据转换器的弱引用缓存表，键为需要转换的表名，值为tableName表相
    // 应的集合数据转换器
    private WeakHashMap<String,ArrayConvertor<?>> arrayConvertors;
    
    /**
     * Registration runs in the constructor, so every later lookup sees the full set of tables.
     */
    public JceConvertorFactory() {
        dataConvertors = new HashMap<String, ContentMapper<?>>();
        arrayConvertors = new WeakHashMap<String,ArrayConvertor<?>>();
        registerConvertors();
    }
    /**
     * 注册数据转换器到dataConvertors
     */
    private void registerConvertors() {
        // These string keys are the table names callers pass in, and they match the path segments
        // used by the contract URIs, for example "vip_info". A name that is not registered here
        // makes both getters return null. Supporting a new table means adding a put below.
        VipShowDataConvertor o0 = new VipShowDataConvertor();
        dataConvertors.put("vip_show_data", o0);

        VipConfigConvertor o1 = new VipConfigConvertor();
        dataConvertors.put("vip_configs", o1);

        VipGrowInfoConvertor o2 = new VipGrowInfoConvertor();
        dataConvertors.put("vip_grow_info", o2);

        VipTaskInfoConvertor o3 = new VipTaskInfoConvertor();
        dataConvertors.put("vip_task_info", o3);

        VipInfoConvertor o4 = new VipInfoConvertor();
        dataConvertors.put("vip_info", o4);

        VipIconDataConvertor o5 = new VipIconDataConvertor();
        dataConvertors.put("vip_icon_data", o5);

        ABTestConvertor o6 = new ABTestConvertor();
        dataConvertors.put("ab_test", o6);

        ViewHistoryConvertor o7 = new ViewHistoryConvertor();
        dataConvertors.put("view_history", o7);

        VideoInfoConvertor o8 = new VideoInfoConvertor();
        dataConvertors.put("follow_infos", o8);
        
        ChildViewHistoryConvertor o9 = new ChildViewHistoryConvertor();
        dataConvertors.put("child_view_historys", o9);

        AccountInfoConvertor o10 = new AccountInfoConvertor();
        dataConvertors.put("account_info", o10);
    }
    
    @Override
    public ContentMapper<?> getDataConvertor(String tableName) {
        // Returns null for any table name that was not registered.
        return dataConvertors.get(tableName);
    }
    
    @Override
    public ArrayConvertor<?> getArrayConvertor(String tableName) {
        ArrayConvertor<?> arrayConvertor = null;
        // Null or empty names return null without touching the cache.
        if (TextUtils.isEmpty(tableName)) {
            TVCommonLog.e("JceConvertorFactory",
                    "Can't get jce convertor for null table name!");
            return arrayConvertor;
        }
        // 从arrayConvertors缓存表中尝试获取对应表名的jce集合转换器
        arrayConvertor = arrayConvertors.get(tableName);
        // A miss means either this is the first request for the table or its weak cache entry has
        // been cleared.
        if (arrayConvertor == null) {
            TVCommonLog.i("JceConvertorFactory", "Don't find before " +
                    "jce ArrayConvertor for " + tableName + ", create it!");
            // 尝试从根据传入的表名从dataConvertors查找jce转换器，若没有
            // 类型匹配则直接抛出ClassCastException异常
            JceConvertor<?> dataConvertor = (JceConvertor<?>)
                    dataConvertors.get(tableName);
            // A table with no registered mapper returns null and nothing is cached, so each later
            // call repeats the lookup.
            if (dataConvertor == null) {
                TVCommonLog.e("JceConvertorFactory",
                        "Can't get jce convertor for table " + tableName +
                        "!");
                return arrayConvertor;
            }
            // 创建dataConvertor对应的JceArrayConvertor集合转换器
            JceArrayConvertor<?> jceConvertor =
                    new JceArrayConvertor<>(dataConvertor);
            // 将创建出的集合转换器jceConvertor添加到缓存arrayConvertors中以
            // 便复用
            arrayConvertors.put(tableName, jceConvertor);
            arrayConvertor = jceConvertor;
        }
        return arrayConvertor;
    }
}
