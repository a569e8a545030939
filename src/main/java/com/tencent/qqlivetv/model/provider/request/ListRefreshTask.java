/*
 * Runnable that a ListRefreshRequest posts to the database handler. It finds the array convertor
 * for the request's uri and type, turns the request's items into ContentValues rows and replaces
 * the table contents through bulkReplace.
 */
package com.tencent.qqlivetv.model.provider.request;

import android.content.ContentValues;

import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

/*
 * packaged Runnable for ListRefreshRequest
 */
class ListRefreshTask implements Runnable {
    final ListRefreshRequest request;

    ListRefreshTask(ListRefreshRequest request) {
        this.request = request;
    }

    public void run() {
        ArrayConvertor conv = ConvertorUtils.getArrayConvertor(request.getDataUri(), request.getType());
        // With no convertor for this uri and type, the task ends without writing anything.
        if (null == conv) {
            return;
        }

        //convert Array to ContentValue[]
        ContentValues[] values = conv.toContentValuesArray(request.getItems());

        DatabaseUtils.bulkReplace(DatabaseUtils.buildTableUri(request.getDataUri()), values);
    }
}
