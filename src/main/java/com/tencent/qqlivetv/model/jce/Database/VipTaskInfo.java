/*
 * Holds one task entry as a JCE struct and converts it to and from the JCE tagged binary form.
 * readFrom pulls tags 1 to 13 into the fields in ascending order, and writeTo emits the same tags
 * in the same order. Strings start as empty text and ints as zero, so a freshly built object
 * encodes with no null fields.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VipTaskInfo extends JceStruct {
    public String task_id;
    public String task_title;
    public String task_icon;
    public String task_desc;
    public String task_status;
    public String task_jump_url;
    public String task_rule;
    public String task_name;
    public int    task_prize;
    public int    task_state;
    public int    task_today_get_vcoin;
    public int    task_today_unclaimed_vcoin;   //今日未领取v币

    /**
     * This field is not set in the constructor; its initializer gives it empty text, and it
     * travels under tag 1, ahead of task_id.
     */
    public String task_type = "";  //! 任务类型

    public VipTaskInfo() {
        task_id = "";
        task_title = "";
        task_icon = "";
        task_desc = "";
        task_status = "";
        task_jump_url = "";
        task_rule = "";
        task_name = "";
        task_prize = 0;
        task_state = 0;
        task_today_get_vcoin = 0;
        task_today_unclaimed_vcoin = 0;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        // Each string read has required set to false, so a missing tag raises no error; writeTo
        // skips any string left null.
        task_type = paramJceInputStream.readString(1, false);
        task_id = paramJceInputStream.readString(2, false);
        task_title = paramJceInputStream.readString(3, false);
        task_icon = paramJceInputStream.readString(4, false);
        task_desc = paramJceInputStream.readString(5, false);
        task_status = paramJceInputStream.readString(6, false);
        task_jump_url = paramJceInputStream.readString(7, false);
        task_rule = paramJceInputStream.readString(8, false);
        task_name = paramJceInputStream.readString(9, false);
        // Each int read passes in the current field value, which the reader returns when the tag
        // is absent. A zero that writeTo left out therefore comes back as whatever the field
        // already held, which is 0 for a new object.
        task_prize = paramJceInputStream.read(task_prize, 10, false);
        task_state = paramJceInputStream.read(task_state, 11, false);
        task_today_get_vcoin = paramJceInputStream.read(task_today_get_vcoin, 12, false);
        task_today_unclaimed_vcoin = paramJceInputStream.read(task_today_unclaimed_vcoin, 13, false);
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (task_type != null) {
            paramJceOutputStream.write(task_type, 1);
        }
        if (task_id != null) {
            paramJceOutputStream.write(task_id, 2);
        }
        if (task_title != null) {
            paramJceOutputStream.write(task_title, 3);
        }
        if (task_icon != null) {
            paramJceOutputStream.write(task_icon, 4);
        }
        if (task_desc != null) {
            paramJceOutputStream.write(task_desc, 5);
        }
        if (task_status != null) {
            paramJceOutputStream.write(task_status, 6);
        }
        if (task_jump_url != null) {
            paramJceOutputStream.write(task_jump_url, 7);
        }
        if (task_rule != null) {
            paramJceOutputStream.write(task_rule, 8);
        }
        if (task_name != null) {
            paramJceOutputStream.write(task_name, 9);
        }
        // Ints equal to 0 are left out, unlike the strings, which are written even when empty. For
        // example, task_prize = 0 writes nothing under tag 10, and reading into a new VipTaskInfo
        // still yields 0 from the constructor.
        if (task_prize != 0) {
            paramJceOutputStream.write(task_prize, 10);
        }
        if (task_state != 0) {
            paramJceOutputStream.write(task_state, 11);
        }
        if (task_today_get_vcoin != 0) {
            paramJceOutputStream.write(task_today_get_vcoin, 12);
        }
        if (task_today_unclaimed_vcoin != 0) {
            paramJceOutputStream.write(task_today_unclaimed_vcoin, 13);
        }
    }
}
