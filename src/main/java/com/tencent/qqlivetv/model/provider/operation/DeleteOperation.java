package com.tencent.qqlivetv.model.provider.operation;

import com.tencent.qqlivetv.model.provider.request.QueryRequest;

/**
 * Deletes the rows of the table that the data uri names, all of them unless a selection is set,
 * on the database thread.
 */
public class DeleteOperation extends QueryRequest {
}
