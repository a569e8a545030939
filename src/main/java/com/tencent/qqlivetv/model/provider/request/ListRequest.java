/*
 * Collects items to add to the table at the data uri; execute posts a ListRequestTask to the
 * shared database handler, which bulk-inserts them.
 */
package com.tencent.qqlivetv.model.provider.request;

import java.util.ArrayList;

/*
 * Add List of Object to database
 */
public class ListRequest<T> extends ProviderRequest {

    ArrayList<T> items;

    public ListRequest() {
        items = new ArrayList<T>();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void add(T del) {
        items.add(del);
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    /**
     * Returns false both when the uri or list is missing and after posting, so the result does not
     * show whether work was queued.
     */
    public boolean execute() {
        if (null == getDataUri() || null == getItems()) {
            return false;
        }

        getHandler().post(new ListRequestTask(this));
        return false;
    }
}
