/*
 * execute builds the table uri from the data uri and passes it, with the selection and projection,
 * straight to DatabaseUtils.deleteAsync instead of posting to the database handler; it returns
 * false in every case.
 */
package com.tencent.qqlivetv.model.provider.request;

import com.tencent.qqlivetv.model.provider.DatabaseUtils;

public class QueryRequest extends ProviderRequest {

    protected String[] projection;
    protected String selection;

    public boolean execute() {
        if (null == getDataUri()) {
            return false;
        }

        DatabaseUtils.deleteAsync(DatabaseUtils.buildTableUri(dataUri), selection, projection);
        return false;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }
}
