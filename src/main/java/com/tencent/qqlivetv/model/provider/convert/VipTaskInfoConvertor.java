/*
 * Converts a VipTaskInfo record to and from a database row. toContentValues writes its thirteen
 * fields under fixed column names, and fromCursor reads the same names back into a fresh object
 * from newInstance. Eight fields are text and five are integers, and each is read back with the
 * matching cursor getter. A column absent from the cursor is logged and left at the field's
 * default, so a partial query still returns an object.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipTaskInfoConvertor extends JceConvertor<VipTaskInfo> {
    /**
     * The key for each value must equal the column name fromCursor queries. The Java type of each
     * value must also match the getter used there: text for task_name, task_status, task_id and
     * similar fields, and Integer for task_state, task_prize and the two vcoin counts.
     */
    @Override
    public ContentValues toContentValues(VipTaskInfo entry) {
        ContentValues values = new ContentValues();
        values.put("task_name", entry.task_name);
        // task_status is stored as text while task_state next to it is an integer. Keeping these
        // two types straight matters because fromCursor reads them with getString and getInt
        // respectively.
        values.put("task_status", entry.task_status);
        values.put("task_state", Integer.valueOf(entry.task_state));
        values.put("task_id", entry.task_id);
        values.put("task_desc", entry.task_desc);
        values.put("task_prize", Integer.valueOf(entry.task_prize));
        values.put("task_today_unclaimed_vcoin", Integer.valueOf(entry.task_today_unclaimed_vcoin));
        values.put("task_icon", entry.task_icon);
        values.put("task_rule", entry.task_rule);
        values.put("task_jump_url", entry.task_jump_url);
        values.put("task_title", entry.task_title);
        values.put("task_type", entry.task_type);
        values.put("task_today_get_vcoin", Integer.valueOf(entry.task_today_get_vcoin));
        return values;
    }

    @Override
    public VipTaskInfo newInstance() {
        // fromCursor builds its result from this object, so whatever this constructor sets is what
        // a missing column falls back to.
        return new VipTaskInfo();
    }

    /**
     * Works on the cursor's current row only, so the caller positions the cursor before calling.
     * Each field follows the same steps: look up the index by name, read it with the getter for
     * its type if found, otherwise log an error and move on. The method never throws for a missing
     * column; it returns an object with that field left at its default.
     */
    @Override
    public VipTaskInfo fromCursor(Cursor cursor) {
        VipTaskInfo info = newInstance();
        int index = cursor.getColumnIndex("task_name");
        if (index != -1) {
            info.task_name = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_name doesn't exist!");
        }
        index = cursor.getColumnIndex("task_status");
        if (index != -1) {
            info.task_status = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_status doesn't exist!");
        }
        index = cursor.getColumnIndex("task_state");
        if (index != -1) {
            info.task_state = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_state doesn't exist!");
        }
        index = cursor.getColumnIndex("task_id");
        if (index != -1) {
            info.task_id = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_id doesn't exist!");
        }
        index = cursor.getColumnIndex("task_desc");
        if (index != -1) {
            info.task_desc = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_desc doesn't exist!");
        }
        index = cursor.getColumnIndex("task_prize");
        if (index != -1) {
            info.task_prize = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_prize doesn't exist!");
        }
        index = cursor.getColumnIndex("task_today_unclaimed_vcoin");
        if (index != -1) {
            // Read as an int to match the Integer put under the same key. If the column is absent,
            // this count stays at its constructed value rather than being reset.
            info.task_today_unclaimed_vcoin = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_today_unclaimed_vcoin doesn't exist!");
        }
        index = cursor.getColumnIndex("task_icon");
        if (index != -1) {
            info.task_icon = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_icon doesn't exist!");
        }
        index = cursor.getColumnIndex("task_rule");
        if (index != -1) {
            info.task_rule = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_rule doesn't exist!");
        }
        index = cursor.getColumnIndex("task_jump_url");
        if (index != -1) {
            info.task_jump_url = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_jump_url doesn't exist!");
        }
        index = cursor.getColumnIndex("task_title");
        if (index != -1) {
            info.task_title = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_title doesn't exist!");
        }
        index = cursor.getColumnIndex("task_type");
        if (index != -1) {
            // task_type is text, unlike task_state, so it is read with getString and a NULL cell
            // yields null.
            info.task_type = cursor.getString(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_type doesn't exist!");
        }
        index = cursor.getColumnIndex("task_today_get_vcoin");
        if (index != -1) {
            // This is the last column read. Once it is checked, the filled object is returned even
            // if some earlier columns were missing.
            info.task_today_get_vcoin = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipTaskInfoConvertor", "Column task_today_get_vcoin doesn't exist!");
        }
        return info;
    }
}
