package com.tencent.qqlivetv.model.provider.operation;

import com.tencent.qqlivetv.model.provider.request.ParseRequest;

/**
 * Reads the rows of the table that the data uri names: query() blocks, execute() hands them to
 * the listener on the main thread.
 */
public class QueryOperation<T> extends ParseRequest<T> {
}
