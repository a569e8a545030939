/*
 * Runnable that a ListRequest posts to the database handler. It converts the request's items to
 * ContentValues rows with the convertor for the request's uri and type, then bulk-inserts them
 * into the table uri.
 */
package com.tencent.qqlivetv.model.provider.request;

import android.content.ContentValues;

import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

/*
 * packaged Runnable for ListRequest
 */
class ListRequestTask implements Runnable {
    final ListRequest request;

    ListRequestTask(ListRequest request) {
        this.request = request;
    }

    public void run() {
        ArrayConvertor conv = ConvertorUtils.getArrayConvertor(request.getDataUri(), request.getType());
        // With no matching convertor the items are dropped and nothing is written.
        if (null == conv) {
            return;
        }

        //convert Array to ContentValue[]
        ContentValues[] values = conv.toContentValuesArray(request.items);

        DatabaseUtils.bulkInsert2(DatabaseUtils.buildTableUri(request.getDataUri()), values);
    }
}
