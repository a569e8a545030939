/*
 * Runs on the database handler for an UpdateRequest. The data convertor for the request's uri and
 * type turns the single value into ContentValues, which update2 applies to the table uri using the
 * request's where clause and columns.
 */
package com.tencent.qqlivetv.model.provider.request;

import android.content.ContentValues;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ContentMapper;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

class UpdateTask implements Runnable {

    final UpdateRequest request;

    UpdateTask(UpdateRequest request) {
        this.request = request;
    }

    public void run() {
        ContentMapper mapper = ConvertorUtils.getDataConvertor(request.getDataUri(), request.getType());
        if (null == mapper) {
            return;
        }

        ContentValues values = mapper.toContentValues(request.value);
        // A convertor that cannot map the value gives null; the update is then skipped and only an
        // error is logged.
        if (null == values) {
            TVCommonLog.e("DBUpdateRequest", "The data convert to ContentValues failed!");
            return;
        }

        DatabaseUtils.update2(DatabaseUtils.buildTableUri(request.getDataUri()), request.whereClause, request.columns,
                values);
    }
}
