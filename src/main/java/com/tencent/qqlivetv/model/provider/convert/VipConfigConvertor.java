/*
 * Maps a VipConfig record to and from a database row. toContentValues writes four fields under
 * their column names. fromCursor reads the same names back from the cursor's current row into a
 * new object from createInstance, so the keys in the two methods must stay matched for a round
 * trip. A column missing from the cursor is logged, and its field keeps whatever value
 * createInstance gave it.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipConfigConvertor extends JceConvertor<VipConfig> {

    @Override
    public ContentValues toContentValues(VipConfig obj) {
        ContentValues cv = new ContentValues();
        
        cv.put("today_get_coin_num", obj.today_get_coin_num);
        cv.put("today_unclaimed_coin_num", obj.today_unclaimed_coin_num);
        cv.put("v_coin_num", obj.v_coin_num);
        // task_time_stamp is a long, and fromCursor reads it with getLong, so a value beyond int
        // range survives the round trip.
        cv.put("task_time_stamp", obj.task_time_stamp);
        
        return cv;
    }

    @Override
    public VipConfig createInstance() {
        return new VipConfig();
    }

    @Override
    public VipConfig fromCursor(Cursor cursor) {
        VipConfig obj = createInstance();
        
        // getColumnIndex returns -1 when the cursor has no such column, for example when the query
        // projected only some of these columns.
        int index = cursor.getColumnIndex("today_get_coin_num");
        if (index != -1) {
            obj.today_get_coin_num = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipConfigConvertor", "Column today_get_coin_num doesn't exist!");
        }
        index = cursor.getColumnIndex("today_unclaimed_coin_num");
        if (index != -1) {
            obj.today_unclaimed_coin_num = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipConfigConvertor", "Column today_unclaimed_coin_num doesn't exist!");
        }
        index = cursor.getColumnIndex("v_coin_num");
        if (index != -1) {
            obj.v_coin_num = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipConfigConvertor", "Column v_coin_num doesn't exist!");
        }
        index = cursor.getColumnIndex("task_time_stamp");
        if (index != -1) {
            obj.task_time_stamp = cursor.getLong(index);
        } else {
            TVCommonLog.e("VipConfigConvertor", "Column task_time_stamp doesn't exist!");
        }
        
        return obj;
    }
}
