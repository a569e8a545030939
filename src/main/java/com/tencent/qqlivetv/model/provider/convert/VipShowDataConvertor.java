/*
 * Maps a VipShowData record to and from a database row. toContentValues writes its eight fields
 * under fixed column names, and fromCursor rebuilds an object from the cursor's current row using
 * the same names. Text fields are stored as strings and the numeric fields as integers. Any column
 * missing from the cursor is logged and skipped rather than treated as an error.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipShowDataConvertor extends JceConvertor<VipShowData> {
    /**
     * Keys here must be spelled exactly as fromCursor looks them up. A key that differs on either
     * side is simply not restored and only produces a log line.
     */
    @Override
    public ContentValues toContentValues(VipShowData entry) {
        ContentValues values = new ContentValues();
        values.put("picurl", entry.picurl);
        values.put("toast", entry.toast);
        values.put("clickaction", Integer.valueOf(entry.clickaction));
        values.put("targettype", Integer.valueOf(entry.targettype));
        values.put("pictype", Integer.valueOf(entry.pictype));
        values.put("payurl", entry.payurl);
        values.put("bid", Integer.valueOf(entry.bid));
        values.put("targeturl", entry.targeturl);
        return values;
    }

    @Override
    public VipShowData newInstance() {
        return new VipShowData();
    }

    /**
     * Starts from newInstance and fills each field whose column exists in the cursor, one name
     * lookup per field. A missing column leaves that field at its constructed value. The cursor
     * must already be positioned on a row.
     */
    @Override
    public VipShowData fromCursor(Cursor cursor) {
        VipShowData info = newInstance();
        int index = cursor.getColumnIndex("picurl");
        if (index != -1) {
            // A NULL cell comes back as a null string, so unset text fields written by
            // toContentValues round-trip as null.
            info.picurl = cursor.getString(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column picurl doesn't exist!");
        }
        index = cursor.getColumnIndex("toast");
        if (index != -1) {
            info.toast = cursor.getString(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column toast doesn't exist!");
        }
        index = cursor.getColumnIndex("clickaction");
        if (index != -1) {
            // Integer fields are read with getInt, matching the Integer values that
            // toContentValues puts for clickaction, targettype, pictype and bid.
            info.clickaction = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column clickaction doesn't exist!");
        }
        index = cursor.getColumnIndex("targettype");
        if (index != -1) {
            info.targettype = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column targettype doesn't exist!");
        }
        index = cursor.getColumnIndex("pictype");
        if (index != -1) {
            info.pictype = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column pictype doesn't exist!");
        }
        index = cursor.getColumnIndex("payurl");
        if (index != -1) {
            info.payurl = cursor.getString(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column payurl doesn't exist!");
        }
        index = cursor.getColumnIndex("bid");
        if (index != -1) {
            info.bid = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column bid doesn't exist!");
        }
        index = cursor.getColumnIndex("targeturl");
        if (index != -1) {
            info.targeturl = cursor.getString(index);
        } else {
            TVCommonLog.e("VipShowDataConvertor", "Column targeturl doesn't exist!");
        }
        return info;
    }
}
