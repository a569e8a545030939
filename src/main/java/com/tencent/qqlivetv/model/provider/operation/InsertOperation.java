package com.tencent.qqlivetv.model.provider.operation;

import com.tencent.qqlivetv.model.provider.request.ListRequest;

/**
 * Adds the items to the table that the data uri names, on the database thread.
 */
public class InsertOperation<T> extends ListRequest<T> {
}
