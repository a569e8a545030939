/*
 * Maps an ABTest record to and from a database row by column name: toContentValues writes scene_id
 * and policy, and fromCursor reads the same two names back as ints, so both lists must change
 * together.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.ABTest;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

public class ABTestConvertor extends JceConvertor<ABTest> {
    @Override
    public ContentValues toContentValues(ABTest data) {
        ContentValues values = new ContentValues();
        values.put("scene_id",data.scene_id);
        values.put("policy",data.policy);
        return values;
    }

    @Override
    public ABTest newInstance() {
        return new ABTest();
    }

    @Override
    public ABTest fromCursor(Cursor cursor) {
        ABTest data = newInstance();
        int index;
        index = cursor.getColumnIndex("scene_id");
        // getColumnIndex gives -1 when the cursor lacks the column; the field then keeps its
        // newInstance value and only an error is logged.
        if (index != -1) {
            data.scene_id = cursor.getInt(index);
        } else {
            TVCommonLog.e("ABTestConvertor", "Column scene_id doesn't exist!");
        }
        index = cursor.getColumnIndex("policy");
        if (index != -1) {
            data.policy = cursor.getInt(index);
        } else {
            TVCommonLog.e("ABTestConvertor", "Column policy doesn't exist!");
        }

        return data;
    }
}
