/*
 * Plain mutable holder of a flag (starting at 1), a last-update time (starting at 0) and a list of
 * IP strings, whose toString prints a null list as "null".
 */
package com.tencent.httpdns.model;

import java.util.List;

public class BgpipItem {
    public int flag = 1;

    public long lastUpdateTime = 0;

    public List<String> ipList;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("flag: ").append(flag);
        sb.append(", lastUpdateTime: ").append(lastUpdateTime);
        sb.append(", ipList: " + ipList);
        sb.append("}");
        return sb.toString();
    }
}
