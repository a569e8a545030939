/*
 * Serializes a user's daily and total coin counts plus a task change timestamp as a JCE struct.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// vip配置
public final class VipConfig extends JceStruct {
    public int today_get_coin_num = 0;//今日获取的币数
    public int today_unclaimed_coin_num = 0;//今日未领取的币数
    public int v_coin_num = 0;//用户的币数
    public long task_time_stamp = 0;//任务最后一次变动时间戳

    public void readFrom(JceInputStream _is) {
        // Tags 1 to 3 are read as required, so a stream lacking any of them fails to decode. Only
        // the timestamp under tag 4 is optional.
        today_get_coin_num = _is.read(today_get_coin_num, 1, true);
        today_unclaimed_coin_num = _is.read(today_unclaimed_coin_num, 2, true);
        v_coin_num = _is.read(v_coin_num, 3, true);
        task_time_stamp = _is.read(task_time_stamp, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The three counts are written even at 0, so readFrom always finds its required tags.
        _os.write(today_get_coin_num, 1);
        _os.write(today_unclaimed_coin_num, 2);
        _os.write(v_coin_num, 3);
        if (task_time_stamp != 0) {
            _os.write(task_time_stamp, 4);
        }
    }

}
