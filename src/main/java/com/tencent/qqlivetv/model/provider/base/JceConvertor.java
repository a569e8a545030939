/*
 * Base mapper for JCE structs that supplies byte decoding. Subclasses provide createInstance.
 * fromBytes fills that fresh instance from a UTF-8 JceInputStream by calling the struct's own
 * readFrom.
 */
package com.tencent.qqlivetv.model.provider.base;

import com.lanvenex.utils.log.TVCommonLog;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/**
 * jce字节流与相应对象转化的抽象类
 */
public abstract class JceConvertor<T extends JceStruct>
        implements ContentMapper<T> {
    /**
     * 从字节数组流转换Java对象的方法
     * @param bytes 需要转化的字节数组流
     * @return 转化得到的Java对象
     */
    @Override
    public T fromBytes(byte[] bytes) {
        T result;
        JceInputStream jceInputStream = new JceInputStream(bytes);
        // 设置服务端编码为UTF-8
        jceInputStream.setServerEncoding("UTF-8");
        // Each call gets a new instance, so objects decoded by separate calls are not shared.
        result = createInstance();
        try {
            // 调用readFrom方法从字节流转化为对象result
            result.readFrom(jceInputStream);
        } catch (JceDecodeException e) {
            // 解码失败输出提示信息，并置空返回的result
            TVCommonLog.e("JceConvertor", "Byte decode failed: " +
                    e.getMessage());
            // A decode failure yields null rather than a partly filled object.
            result = null;
        }
        return result;
    }
}
