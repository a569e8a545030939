/*
 * Converts VipIconData between objects and database rows. toContentValues writes four fields by
 * column name, and fromCursor reads them back from the cursor's current row into a new instance.
 * The two integer fields use getInt and the two icon strings use getString. A column absent from
 * the cursor is logged, and that field keeps its constructor value.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class VipIconDataConvertor extends JceConvertor<VipIconData> {

    @Override
    public ContentValues toContentValues(VipIconData obj) {
        ContentValues cv = new ContentValues();
        
        cv.put("bidtype", obj.bidtype);
        cv.put("icon_off", obj.icon_off);
        cv.put("icon_on", obj.icon_on);
        cv.put("channel_type", obj.channel_type);
        
        return cv;
    }

    @Override
    public VipIconData createInstance() {
        return new VipIconData();
    }

    @Override
    public VipIconData fromCursor(Cursor cursor) {
        VipIconData obj = createInstance();
        
        // These column names must match those written in toContentValues exactly, for example
        // bidtype in both, or the value is lost when the row is reloaded.
        int index = cursor.getColumnIndex("bidtype");
        if (index != -1) {
            obj.bidtype = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipIconDataConvertor", "Column bidtype doesn't exist!");
        }
        index = cursor.getColumnIndex("icon_off");
        if (index != -1) {
            obj.icon_off = cursor.getString(index);
        } else {
            TVCommonLog.e("VipIconDataConvertor", "Column icon_off doesn't exist!");
        }
        index = cursor.getColumnIndex("icon_on");
        if (index != -1) {
            obj.icon_on = cursor.getString(index);
        } else {
            TVCommonLog.e("VipIconDataConvertor", "Column icon_on doesn't exist!");
        }
        index = cursor.getColumnIndex("channel_type");
        if (index != -1) {
            obj.channel_type = cursor.getInt(index);
        } else {
            TVCommonLog.e("VipIconDataConvertor", "Column channel_type doesn't exist!");
        }
        
        return obj;
    }
}
