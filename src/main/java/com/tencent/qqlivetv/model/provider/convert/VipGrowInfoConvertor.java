/*
 * Converts VipGrowInfo reward entries between objects and database rows. toContentValues stores
 * nine fields keyed by column name. fromCursor reads the cursor's current row, without moving the
 * cursor, into a new object built by createInstance. Each column is looked up under the same name
 * it is written under. Renaming a key in one method but not the other breaks the round trip, and
 * the only signal is a log line.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipGrowInfoConvertor extends JceConvertor<VipGrowInfo> {

    @Override
    public ContentValues toContentValues(VipGrowInfo obj) {
        ContentValues cv = new ContentValues();
        
        cv.put("reward_img_url", obj.reward_img_url);
        cv.put("reward_title", obj.reward_title);
        cv.put("reward_desc", obj.reward_desc);
        // reward_coin_cost and reward_status are the two numeric fields here and the other seven
        // are strings. fromCursor must keep using getInt for these two and getString for the rest.
        cv.put("reward_coin_cost", obj.reward_coin_cost);
        cv.put("reward_name", obj.reward_name);
        cv.put("reward_jump_url", obj.reward_jump_url);
        cv.put("reward_id", obj.reward_id);
        cv.put("reward_status", obj.reward_status);
        cv.put("reward_status_tip", obj.reward_status_tip);
        
        return cv;
    }

    @Override
    public VipGrowInfo createInstance() {
        return new VipGrowInfo();
    }

    @Override
    public VipGrowInfo fromCursor(Cursor cursor) {
        // Starting from createInstance means any column missing below leaves its field at whatever
        // the VipGrowInfo constructor sets, rather than failing the whole read.
        VipGrowInfo obj = createInstance();
        
        // The lookups are done on every call, so reading many rows repeats the nine getColumnIndex
        // searches for each row.
        int index = cursor.getColumnIndex("reward_img_url");
        if (index != -1) {
            obj.reward_img_url = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_img_url doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_title");
        if (index != -1) {
            obj.reward_title = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_title doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_desc");
        if (index != -1) {
            obj.reward_desc = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_desc doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_coin_cost");
        if (index != -1) {
            obj.reward_coin_cost = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_coin_cost doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_name");
        if (index != -1) {
            obj.reward_name = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_name doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_jump_url");
        if (index != -1) {
            obj.reward_jump_url = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_jump_url doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_id");
        if (index != -1) {
            obj.reward_id = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_id doesn't exist!");
        }
        // A missing reward_status column is only logged. The caller gets the default status back
        // with no other indication.
        index = cursor.getColumnIndex("reward_status");
        if (index != -1) {
            obj.reward_status = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_status doesn't exist!");
        }
        index = cursor.getColumnIndex("reward_status_tip");
        if (index != -1) {
            obj.reward_status_tip = cursor.getString(index);
        } else {
            TVCommonLog.e("VipGrowInfoConvertor", "Column reward_status_tip doesn't exist!");
        }
        
        return obj;
    }
}
