/*
 * Describes one reward in a VIP growth task as a JCE struct: its id, texts, coin cost, image and
 * jump URLs, name and status, under tags 1 to 9, all read as optional. writeTo mirrors readFrom
 * tag for tag, skipping null strings and a zero coin cost.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// vip 成长任务奖品信息
public final class VipGrowInfo extends JceStruct {
    public String reward_id = "";
    public String reward_title = "";
    public String reward_desc = "";
    public int reward_coin_cost = 0;
    public String reward_img_url = "";
    public String reward_jump_url = "";
    public String reward_name = "";
    public int reward_status = 0;
    public String reward_status_tip = "";
    /**
     * Numeric fields pass their current value as the default, so a missing reward_coin_cost or
     * reward_status leaves the field as it was before the call.
     */
    public void readFrom(JceInputStream _is) {
        reward_id = _is.readString(1, false);
        reward_title = _is.readString(2, false);
        reward_desc = _is.readString(3, false);
        reward_coin_cost = _is.read(reward_coin_cost, 4, false);
        reward_img_url = _is.readString(5, false);
        reward_jump_url = _is.readString(6, false);
        reward_name = _is.readString(7, false);
        reward_status = _is.read(reward_status, 8, false);
        reward_status_tip = _is.readString(9, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (reward_id != null) {
            _os.write(reward_id, 1);
        }
        if (reward_title != null) {
            _os.write(reward_title, 2);
        }
        if (reward_desc != null) {
            _os.write(reward_desc, 3);
        }
        if (reward_coin_cost != 0) {
            _os.write(reward_coin_cost, 4);
        }
        if (reward_img_url != null) {
            _os.write(reward_img_url, 5);
        }
        if (reward_jump_url != null) {
            _os.write(reward_jump_url, 6);
        }
        if (reward_name != null) {
            _os.write(reward_name, 7);
        }
        // reward_status goes out even when it is 0, so tag 8 is present in every encoded reward. A
        // zero cost under tag 4, by contrast, is dropped.
        _os.write(reward_status, 8);
        if (reward_status_tip != null) {
            _os.write(reward_status_tip, 9);
        }
    }

}
