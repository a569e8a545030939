/*
 * Holds one value and a where clause for updating rows at the data uri; execute posts an
 * UpdateTask to the database handler unless the uri or value is null, and always returns false.
 */
package com.tencent.qqlivetv.model.provider.request;

public class UpdateRequest<T> extends ProviderRequest {

    protected T value;
    protected String[] columns;
    protected String whereClause;

    public void setValue(T data) {
        value = data;
    }

    public boolean execute() {
        if (null == getDataUri() || null == value) {
            return false;
        }

        getHandler().post(new UpdateTask(this));
        return false;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

}
