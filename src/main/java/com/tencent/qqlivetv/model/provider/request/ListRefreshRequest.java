package com.tencent.qqlivetv.model.provider.request;

/*
 * Replace database content with a List of Object
 */
public class ListRefreshRequest<T> extends ListRequest<T> {

    /**
     * Same checks as ListRequest. The difference is that it queues a refresh task instead of an
     * insert task.
     */
    @Override
    public boolean execute() {
        if (null == getDataUri() || null == getItems()) {
            return false;
        }

        getHandler().post(new ListRefreshTask(this));
        return false;
    }
}
