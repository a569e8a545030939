/*
 * Plain holder for one icon's MD5, update time and validity period.
 */
package com.lanvenex.icon;

public class IconMeta {
    public String md5 = "";
    /**
     * 更新时间
     */
    public long updateTime = 0;
    /**
     * icon资源图片有效期内
     */
    public long validPeriod = 0;
}
