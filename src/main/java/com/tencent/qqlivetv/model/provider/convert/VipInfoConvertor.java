/*
 * Converts a VipInfo record to and from a database row. toContentValues writes its twelve fields
 * under fixed column names, and fromCursor reads the same names back from the cursor's current row
 * into a fresh object made by newInstance. Column names and value types must match on both sides.
 * A column that fromCursor cannot find is only logged, and that field keeps its default.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipInfoConvertor extends JceConvertor<VipInfo> {
    /**
     * Booleans are put as Boolean objects, but SQLite has no boolean type and stores them as 1 or
     * 0. This is why fromCursor turns them back with getInt(...) > 0 rather than reading a
     * boolean.
     */
    @Override
    public ContentValues toContentValues(VipInfo entry) {
        ContentValues values = new ContentValues();
        values.put("bidtype", Integer.valueOf(entry.bidtype));
        values.put("isRenewal", Boolean.valueOf(entry.isRenewal));
        values.put("highlight", Boolean.valueOf(entry.highlight));
        values.put("vip_bid", Integer.valueOf(entry.vip_bid));
        values.put("start", Integer.valueOf(entry.start));
        values.put("isOpended", Boolean.valueOf(entry.isOpended));
        values.put("end", Integer.valueOf(entry.end));
        // String fields go in unchanged, so a null field is stored as SQL NULL rather than an
        // empty string.
        values.put("start_s", entry.start_s);
        values.put("end_s", entry.end_s);
        values.put("isVip", Boolean.valueOf(entry.isVip));
        values.put("isBasic", Boolean.valueOf(entry.isBasic));
        values.put("show_end_s", entry.show_end_s);
        return values;
    }

    /**
     * fromCursor calls this to get the object it fills, so any field whose column is missing keeps
     * the value this constructor gives it.
     */
    @Override
    public VipInfo newInstance() {
        return new VipInfo();
    }

    /**
     * Reads only the cursor's current row, so the caller must have moved the cursor onto a row
     * first. Each column is looked up by name. An index of -1 means the column is absent, and then
     * the method logs an error and skips that field instead of throwing. A partial projection
     * therefore still yields an object, with the unread fields left at their defaults.
     */
    @Override
    public VipInfo fromCursor(Cursor cursor) {
        int index;
        VipInfo info = newInstance();
        int index2 = cursor.getColumnIndex("bidtype");
        if (index2 != -1) {
            info.bidtype = cursor.getInt(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column bidtype doesn't exist!");
        }
        index2 = cursor.getColumnIndex("isRenewal");
        if (index2 != -1) {
            // Any value above zero reads as true. For example, a stored 1 gives true, while 0 or
            // any negative number gives false. This matches the 1 or 0 that toContentValues
            // stores.
            info.isRenewal = cursor.getInt(index2) > 0;
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column isRenewal doesn't exist!");
        }
        index2 = cursor.getColumnIndex("highlight");
        if (index2 != -1) {
            info.highlight = cursor.getInt(index2) > 0;
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column highlight doesn't exist!");
        }
        index2 = cursor.getColumnIndex("vip_bid");
        if (index2 != -1) {
            info.vip_bid = cursor.getInt(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column vip_bid doesn't exist!");
        }
        index2 = cursor.getColumnIndex("start");
        if (index2 != -1) {
            info.start = cursor.getInt(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column start doesn't exist!");
        }
        index2 = cursor.getColumnIndex("isOpended");
        if (index2 != -1) {
            info.isOpended = cursor.getInt(index2) > 0;
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column isOpended doesn't exist!");
        }
        index2 = cursor.getColumnIndex("end");
        if (index2 != -1) {
            info.end = cursor.getInt(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column end doesn't exist!");
        }
        index2 = cursor.getColumnIndex("start_s");
        if (index2 != -1) {
            // getString returns null for a NULL cell, so a null start_s written by toContentValues
            // reads back as null.
            info.start_s = cursor.getString(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column start_s doesn't exist!");
        }
        index2 = cursor.getColumnIndex("end_s");
        if (index2 != -1) {
            info.end_s = cursor.getString(index2);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column end_s doesn't exist!");
        }
        index2 = cursor.getColumnIndex("isVip");
        if (index2 != -1) {
            info.isVip = cursor.getInt(index2) > 0;
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column isVip doesn't exist!");
        }
        index2 = cursor.getColumnIndex("isBasic");
        if (index2 != -1) {
            info.isBasic = cursor.getInt(index2) > 0;
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column isBasic doesn't exist!");
        }
        index = cursor.getColumnIndex("show_end_s");
        if (index != -1) {
            // Reads with its own local index variable rather than index2; the lookup and the -1
            // check work the same as for the other columns.
            info.show_end_s = cursor.getString(index);
        } else {
            TVCommonLog.e("VipInfoConvertor", "Column show_end_s doesn't exist!");
        }
        return info;
    }
}
