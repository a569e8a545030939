/*
 * Runs on the database handler: it performs the request's blocking query, then posts the resulting
 * list, which may be null, to the request's main-thread handler.
 */
package com.tencent.qqlivetv.model.provider.request;

import java.util.ArrayList;

/*
 * packaged Runnable for ParseRequest
 */
class ParseRequestTask implements Runnable {
    final ParseRequest request;

    ParseRequestTask(ParseRequest request) {
        this.request = request;
    }

    public void run() {
        @SuppressWarnings("unchecked")
        ArrayList items = (ArrayList<?>) request.query();

        if (null != request.handler) {
            request.handler.post(new ParseResultTask(this, items));
        }
    }
}
