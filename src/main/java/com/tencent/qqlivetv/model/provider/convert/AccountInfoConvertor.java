/*
 * Turns an AccountInfo record into a ContentValues row and builds one back from a Cursor, using
 * the same fifteen column names in both directions. toContentValues copies every field as it is.
 * fromCursor starts from a fresh instance from newInstance, looks each column up by name and
 * copies it if present. Text fields are read with getString and the three flags with getInt, so
 * the write side and the read side must agree on each column's name and kind.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class AccountInfoConvertor extends JceConvertor<AccountInfo> {
    @Override
    public ContentValues toContentValues(AccountInfo data) {
        // Every key here must match a name that fromCursor looks up, or the value is written but
        // never read back.
        ContentValues values = new ContentValues();
        values.put("kt_login",data.kt_login);
        values.put("kt_userid",data.kt_userid);
        values.put("thd_account_name",data.thd_account_name);
        values.put("open_id",data.open_id);
        values.put("thd_account_id",data.thd_account_id);
        // nick_encode, is_expired and is_login are booleans; SQLite has no boolean type, so
        // Android stores them as the integers 1 and 0, which fromCursor turns back with getInt >
        // 0.
        values.put("nick_encode",data.nick_encode);
        values.put("nick",data.nick);
        values.put("access_token",data.access_token);
        values.put("vusession",data.vusession);
        values.put("is_expired",data.is_expired);
        values.put("vuserid",data.vuserid);
        values.put("logo",data.logo);
        values.put("main_login",data.main_login);
        values.put("is_login",data.is_login);
        values.put("md5",data.md5);
        return values;
    }

    @Override
    public AccountInfo newInstance() {
        return new AccountInfo();
    }

    @Override
    public AccountInfo fromCursor(Cursor cursor) {
        // Fields whose column is missing are never assigned, so the returned object mixes cursor
        // values with the defaults of a new AccountInfo instead of failing.
        AccountInfo data = newInstance();
        int index;
        index = cursor.getColumnIndex("kt_login");
        // Column lookup is by name, so the order of these blocks does not matter and the cursor
        // may hold extra columns; a -1 index only logs an error.
        if (index != -1) {
            data.kt_login = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column kt_login doesn't exist!");
        }
        index = cursor.getColumnIndex("kt_userid");
        if (index != -1) {
            data.kt_userid = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column kt_userid doesn't exist!");
        }
        index = cursor.getColumnIndex("thd_account_name");
        if (index != -1) {
            data.thd_account_name = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column thd_account_name doesn't exist!");
        }
        index = cursor.getColumnIndex("open_id");
        if (index != -1) {
            data.open_id = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column open_id doesn't exist!");
        }
        index = cursor.getColumnIndex("thd_account_id");
        if (index != -1) {
            data.thd_account_id = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column thd_account_id doesn't exist!");
        }
        index = cursor.getColumnIndex("nick_encode");
        if (index != -1) {
            // Any positive stored integer counts as true: 1 gives true, while 0 and any negative
            // value give false.
            data.nick_encode = cursor.getInt(index) > 0;
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column nick_encode doesn't exist!");
        }
        index = cursor.getColumnIndex("nick");
        if (index != -1) {
            data.nick = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column nick doesn't exist!");
        }
        index = cursor.getColumnIndex("access_token");
        if (index != -1) {
            data.access_token = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column access_token doesn't exist!");
        }
        index = cursor.getColumnIndex("vusession");
        if (index != -1) {
            data.vusession = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column vusession doesn't exist!");
        }
        index = cursor.getColumnIndex("is_expired");
        if (index != -1) {
            data.is_expired = cursor.getInt(index) > 0;
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column is_expired doesn't exist!");
        }
        index = cursor.getColumnIndex("vuserid");
        if (index != -1) {
            data.vuserid = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column vuserid doesn't exist!");
        }
        index = cursor.getColumnIndex("logo");
        if (index != -1) {
            data.logo = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column logo doesn't exist!");
        }
        index = cursor.getColumnIndex("main_login");
        if (index != -1) {
            data.main_login = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column main_login doesn't exist!");
        }
        index = cursor.getColumnIndex("is_login");
        if (index != -1) {
            data.is_login = cursor.getInt(index) > 0;
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column is_login doesn't exist!");
        }
        index = cursor.getColumnIndex("md5");
        if (index != -1) {
            data.md5 = cursor.getString(index);
        } else {
            TVCommonLog.e("AccountInfoConvertor", "Column md5 doesn't exist!");
        }

        // Only the cursor's current row is read; this method neither moves nor closes the cursor.
        return data;
    }
}
